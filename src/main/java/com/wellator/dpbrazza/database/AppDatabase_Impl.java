package com.wellator.dpbrazza.database;

import android.content.Context;

import app.edition.Dao;
import app.edition.EditionDao;

import h.u.e;
import h.u.f_2;
import h.u.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Two tables, each with a composite primary key of id, name and type.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile Dao __dao;

    @Override
    public h.w.a.c_2 f(h.u.a config) {
        g_2 openHelper = new g_2(config, new g_2.a(1) {
            // IF NOT EXISTS makes rerunning this harmless; rows may share an id when name or type
            // differs.
            @Override
            public void a(h.w.a.b _db) {
                ((h.w.a.f.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS `table_edition` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `pdf` TEXT NOT NULL, `type` TEXT NOT NULL, `date_format` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`, `name`, `type`))");
                ((h.w.a.f.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS `table_parametres` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `value` TEXT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`, `name`, `type`))");
                ((h.w.a.f.a)_db).e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((h.w.a.f.a)_db).e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72275bcba9a5a9ae7471669731c8039e')");
            }

            // Drops both tables; the loop only checks each callback for null and calls none of
            // them.
            @Override
            public void b(h.w.a.b _db) {
                ((h.w.a.f.a)_db).e.execSQL("DROP TABLE IF EXISTS `table_edition`");
                ((h.w.a.f.a)_db).e.execSQL("DROP TABLE IF EXISTS `table_parametres`");
                if (AppDatabase_Impl.this.g != null) {
                    int i = 0;

                    for(int size = AppDatabase_Impl.this.g.size(); i < size; ++i) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(i));
                    }
                }

            }

            // As above, the loop only null-checks the callbacks.
            @Override
            public void c(h.w.a.b _db) {
                if (AppDatabase_Impl.this.g != null) {
                    int i = 0;

                    for(int size = AppDatabase_Impl.this.g.size(); i < size; ++i) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(i));
                    }
                }

            }

            // Stores the open database first, then calls each callback in list order; a null
            // callback throws.
            @Override
            public void d(h.w.a.b _db) {
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.i(_db);
                if (AppDatabase_Impl.this.g != null) {
                    int i = 0;

                    for(int size = AppDatabase_Impl.this.g.size(); i < size; ++i) {
                        f_2.b callback = AppDatabase_Impl.this.g.get(i);
                        callback.a(_db);
                    }
                }

            }

            @Override
            public void e(h.w.a.b _db) {
            }

            @Override
            public void f(h.w.a.b _db) {
                h.u.l.b.a(_db);
            }

            // Compares the on-disk schema with the expected one; table_parametres is checked only
            // if table_edition matches, and the first mismatch returns false with both
            // descriptions.
            @Override
            public g_2.b g(h.w.a.b _db) {
                HashMap<String, h.u.l.c_2.a> columns = new HashMap<>(7);
                // The fourth argument is 1, 2, 3 for id, name, type, matching the PRIMARY KEY
                // order, and 0 elsewhere.
                columns.put("id", new h.u.l.c_2.a("id", "TEXT", true, 1, (String)null, 1));
                columns.put("name", new h.u.l.c_2.a("name", "TEXT", true, 2, (String)null, 1));
                columns.put("photo", new h.u.l.c_2.a("photo", "TEXT", true, 0, (String)null, 1));
                columns.put("pdf", new h.u.l.c_2.a("pdf", "TEXT", true, 0, (String)null, 1));
                columns.put("type", new h.u.l.c_2.a("type", "TEXT", true, 3, (String)null, 1));
                columns.put("date_format", new h.u.l.c_2.a("date_format", "TEXT", true, 0, (String)null, 1));
                columns.put("date", new h.u.l.c_2.a("date", "INTEGER", true, 0, (String)null, 1));
                // No foreign keys or indices are expected; adding any to the CREATE statement
                // breaks this check.
                HashSet<h.u.l.c_2.b> foreignKeys = new HashSet<>(0);
                HashSet<h.u.l.c_2.d> indices = new HashSet<>(0);
                h.u.l.c_2 expected = new h.u.l.c_2("table_edition", columns, foreignKeys, indices);
                h.u.l.c_2 found = h.u.l.c_2.a(_db, "table_edition");
                if (!expected.equals(found)) {
                    return new g_2.b(false, "table_edition(com.wellator.dpbrazza.database.Edition).\n Expected:\n" + expected + "\n Found:\n" + found);
                } else {
                    // Reassigned for the second table so both lookups share the variable.
                    columns = new HashMap<>(6);
                    columns.put("id", new h.u.l.c_2.a("id", "TEXT", true, 1, (String)null, 1));
                    columns.put("name", new h.u.l.c_2.a("name", "TEXT", true, 2, (String)null, 1));
                    columns.put("photo", new h.u.l.c_2.a("photo", "TEXT", true, 0, (String)null, 1));
                    columns.put("value", new h.u.l.c_2.a("value", "TEXT", true, 0, (String)null, 1));
                    columns.put("type", new h.u.l.c_2.a("type", "TEXT", true, 3, (String)null, 1));
                    columns.put("date", new h.u.l.c_2.a("date", "INTEGER", true, 0, (String)null, 1));
                    HashSet<h.u.l.c_2.b> parametresForeignKeys = new HashSet<>(0);
                    indices = new HashSet<>(0);
                    h.u.l.c_2 parametresExpected = new h.u.l.c_2("table_parametres", columns, parametresForeignKeys, indices);
                    found = h.u.l.c_2.a(_db, "table_parametres");
                    if (!parametresExpected.equals(found)) {
                        return new g_2.b(false, "table_parametres(com.wellator.dpbrazza.database.Parametres).\n Expected:\n" + parametresExpected + "\n Found:\n" + found);
                    } else {
                        return new g_2.b(true, (String)null);
                    }
                }
            }
        }, "72275bcba9a5a9ae7471669731c8039e", "3c1809b29fe806e020dcf8f764ab4b3f");
        Context context = config.b;
        String name = config.c;
        // Throws before the helper is built when the configuration has no context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        h.w.a.f.d factory = (h.w.a.f.d)config.a;
        return new h.w.a.f.c_2(context, name, openHelper);
    }

    /**
     * Tracks changes to both tables; there are no shadow tables or views.
     */
    @Override
    public e e() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        e tracker = new e(this, shadowTablesMap, viewTables, new String[]{"table_edition", "table_parametres"});
        return tracker;
    }

    /**
     * The volatile read skips the lock once set; the recheck inside ensures only one EditionDao is
     * created.
     */
    @Override
    public Dao dao() {
        if (this.__dao != null) {
            return this.__dao;
        }
        synchronized (this) {
            if (this.__dao == null) {
                this.__dao = new EditionDao(this);
            }
            return this.__dao;
        }
    }
}
