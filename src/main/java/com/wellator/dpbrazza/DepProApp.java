/*
 * Application subclass that runs its setup once at process start. It installs time zone rules,
 * builds the Room database or reuses the shared instance, and publishes it through static fields.
 * It then opens the default preferences file into AppPrefs. Code that reads appContext, database
 * or AppPrefs.prefs statically depends on onCreate having run first.
 */
package com.wellator.dpbrazza;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jakewharton.threetenabp.AndroidThreeTen;

import com.wellator.dpbrazza.database.AppDatabase;

import app.prefs.AppPrefs;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DepProApp extends Application {

    public static Context appContext;

    public static AppDatabase database;

    /**
     * Throws Kotlin's uninitialized-property exception if called before onCreate assigns the
     * database; the throw null after it is never reached.
     */
    public static final AppDatabase getDatabase() {
        final AppDatabase db = database;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        return db;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Time zone rules are installed once, read from the bundled asset.
        AndroidThreeTen.init(this);
        appContext = this;
        AppDatabase.Companion companion = AppDatabase.companion;
        AppDatabase instance = AppDatabase.instance;
        // Builds only when no shared instance exists yet, holding the companion object's lock
        // while it builds and publishes.
        if (instance == null) {
            synchronized (companion) {
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(this.getApplicationContext(), AppDatabase.class, "pro_database.db");
                // When the stored schema version has no migration path, Room drops and recreates
                // the tables, so stored rows are lost.
                builder.fallbackToDestructiveMigration();
                instance = builder.build();
                AppDatabase.instance = instance;
            }
        }

        // The static field is set only after the instance exists, so getDatabase succeeds from
        // here on.
        database = instance;
        String packageName = this.getPackageName();
        String preferenceKey = TextUtils.isEmpty(packageName) ? this.getPackageName() : packageName;
        // The name matches Android's default preferences file name, the package name plus
        // "_preferences".
        AppPrefs.prefs = this.getSharedPreferences(preferenceKey + "_preferences", Context.MODE_PRIVATE);
    }
}
