package com.wellator.dpbrazza.database;

import app.edition.Dao;

import h.u.f_2;

public abstract class AppDatabase extends f_2 {
    /**
     * Volatile so an instance assigned on one thread is visible to readers on others.
     */
    public static volatile AppDatabase instance;
    /**
     * Its monitor serializes building the shared instance.
     */
    public static final Companion companion = new Companion(null);

    public abstract Dao dao();

    public static final class Companion {
        public Companion(l.o.c.f_2 $constructor_marker) {
        }
    }
}
