/*
 * Room database declaration with one DAO; the volatile static instance is the shared singleton set
 * by the application, and the empty Companion object serves as its lock.
 */
package com.wellator.dpbrazza.database;

import app.edition.Dao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public static final Companion companion = new Companion(null);

    public abstract Dao dao();

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
        }
    }
}
