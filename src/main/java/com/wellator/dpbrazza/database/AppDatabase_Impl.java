/*
 * Room implementation of AppDatabase for two tables, table_edition and table_parametres, each
 * keyed on id, name and type. createOpenHelper wires a delegate that creates, drops, opens and
 * validates those tables; Room calls it when the database is built. onOpen records the connection
 * and starts invalidation tracking, and onValidateSchema compares the live tables with the
 * expected layout before use. clearAllTables empties both tables in one transaction, and
 * createInvalidationTracker registers both for change notifications. dao lazily creates one
 * EditionDao that all callers share.
 */
package com.wellator.dpbrazza.database;

import android.content.Context;

import app.edition.Dao;
import app.edition.EditionDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile Dao __dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1; the two strings after the delegate are the identity hash and legacy
        // hash Room checks against room_master_table when opening.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Primary key order id, name, type matches key positions 1, 2 and 3 in
                // onValidateSchema; a row is unique per that triple.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_edition` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `pdf` TEXT NOT NULL, `type` TEXT NOT NULL, `date_format` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`, `name`, `type`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_parametres` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `value` TEXT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`, `name`, `type`))");
                // room_master_table holds the schema identity hash in the fixed row id 42, written
                // by the next statement.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72275bcba9a5a9ae7471669731c8039e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during destructive migration, which DepProApp enables; createAllTables then
                // rebuilds both tables empty.
                _db.execSQL("DROP TABLE IF EXISTS `table_edition`");
                _db.execSQL("DROP TABLE IF EXISTS `table_parametres`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int i = 0;

                    for(int size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                        // Only checks that each registered callback is non-null; no callback
                        // method is invoked here.
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int i = 0;

                    for(int size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the connection, then starts invalidation tracking on it before any
                // registered callback's onOpen runs.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int i = 0;

                    for(int size = AppDatabase_Impl.this.mCallbacks.size(); i < size; ++i) {
                        RoomDatabase.Callback callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        callback.onOpen(_db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before a migration; the shown schema has no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, type, not-null flag, primary-key position (0 means
                // not in the key), default value and a created-from-entity flag.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(7);
                columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, 1));
                columns.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
                columns.put("pdf", new TableInfo.Column("pdf", "TEXT", true, 0, null, 1));
                columns.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, 1));
                columns.put("date_format", new TableInfo.Column("date_format", "TEXT", true, 0, null, 1));
                columns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("table_edition", columns, foreignKeys, indices);
                TableInfo found = TableInfo.read(_db, "table_edition");
                // Any difference in columns, key positions, foreign keys or indices fails
                // validation with both layouts in the message, and Room then refuses to open the
                // database.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_edition(com.wellator.dpbrazza.database.Edition).\n Expected:\n" + expected + "\n Found:\n" + found);
                } else {
                    // The second table is checked only after the first matches: six columns, the
                    // same key layout, with value in place of pdf and no date_format.
                    columns = new HashMap<>(6);
                    columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                    columns.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, 1));
                    columns.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
                    columns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                    columns.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, 1));
                    columns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> parametresForeignKeys = new HashSet<>(0);
                    indices = new HashSet<>(0);
                    TableInfo parametresExpected = new TableInfo("table_parametres", columns, parametresForeignKeys, indices);
                    found = TableInfo.read(_db, "table_parametres");
                    if (!parametresExpected.equals(found)) {
                        return new RoomOpenHelper.ValidationResult(false, "table_parametres(com.wellator.dpbrazza.database.Parametres).\n Expected:\n" + parametresExpected + "\n Found:\n" + found);
                    } else {
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }
            }
        }, "72275bcba9a5a9ae7471669731c8039e", "3c1809b29fe806e020dcf8f764ab4b3f");
        // A null name yields an in-memory database; a null context is rejected below.
        Context context = config.context;
        String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Factory factory = config.sqliteOpenHelperFactory;
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    /**
     * Empties both tables in one transaction.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were
        // allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase, so both deletes commit together or not at
            // all, and the invalidation tracker sees them as one change.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_edition`");
            _db.execSQL("DELETE FROM `table_parametres`");
            super.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example after a failing DELETE, endTransaction
            // rolls back both deletes.
            super.endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty; observers can watch
        // only the two listed tables.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "table_edition", "table_parametres");
    }

    @Override
    public Dao dao() {
        // Double-checked locking on the volatile field: the fast path skips the lock once the DAO
        // exists, and the recheck inside the lock stops two threads from each creating one.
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
