package com.wellator.dpbrazza;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import c.h.a.a;
import c.h.a.b;

import com.wellator.dpbrazza.database.AppDatabase;

import app.prefs.AppPrefs;

import h.s.m_2;
import h.u.f_2;

import l.o.c.h_2;

public final class DepProApp extends Application {

    public static Context appContext;

    public static AppDatabase database;

    /**
     * Fails when called before onCreate has assigned the database.
     */
    public static final AppDatabase getDatabase() {
        final AppDatabase db = database;
        if (db == null) {
            h_2.j("db");
            throw null;
        }
        return db;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Time zone rules are installed once, read from the bundled asset.
        if (!a.a.getAndSet(true)) {
            // The getAndSet above lets only the first caller reach this point.
            b initializer = new b(this, "org/threeten/bp/TZDB.dat");
            if (o.b.a.x.h_2.a.get()) {
                throw new IllegalStateException("Already initialized");
            }
            // compareAndSet fails if an initializer is already registered, so one is never
            // replaced.
            if (!o.b.a.x.h_2.b.compareAndSet(null, initializer)) {
                throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
            }
        }
        // Set before the database is built, so the static context is available from this point on.
        appContext = this;
        AppDatabase.Companion companion = AppDatabase.companion;
        AppDatabase instance = AppDatabase.instance;
        // Only one thread can build at a time, but the instance is not rechecked inside the lock.
        if (instance == null) {
            synchronized (companion) {
                f_2.a builder = m_2.e(this.getApplicationContext(), AppDatabase.class, "pro_database.db");
                builder.i = false;
                builder.j = true;
                f_2 built = builder.b();
                instance = (AppDatabase) built;
                AppDatabase.instance = instance;
            }
        }

        database = instance;
        String packageName = this.getPackageName();
        String preferenceKey = TextUtils.isEmpty(packageName) ? this.getPackageName() : packageName;
        // Mode 0 is private; the name matches Android's default preferences file name, the package
        // name plus "_preferences".
        AppPrefs.prefs = this.getSharedPreferences(preferenceKey + "_preferences", 0);
    }
}
