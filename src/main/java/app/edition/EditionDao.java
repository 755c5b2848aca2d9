package app.edition;

import h.u.f_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes editions through one insert statement that is reused for each row.
 */
public final class EditionDao implements Dao
{
    public final f_2 database;
    public final h.u.b<Edition> insertionAdapter;

    public EditionDao(f_2 database) {
        this.database = database;
        // Bind positions 1 to 7 follow the column list in the INSERT text. Reorder both together.
        insertionAdapter = new h.u.b(database) {
            // Binds the edition's columns to the insert statement
            @Override
            public void d(h.w.a.f.f_2 statement, Object o) {
                Edition edition = (Edition) o;
                String id = edition.id;
                // Null strings are bound as SQL NULL rather than skipped, so later positions stay
                // aligned.
                if (id == null) {
                    statement.e.bindNull(1);
                } else {
                    statement.e.bindString(1, id);
                }
                String name = edition.name;
                if (name == null) {
                    statement.e.bindNull(2);
                } else {
                    statement.e.bindString(2, name);
                }
                String photo = edition.photo;
                if (photo == null) {
                    statement.e.bindNull(3);
                } else {
                    statement.e.bindString(3, photo);
                }
                String pdf = edition.pdf;
                if (pdf == null) {
                    statement.e.bindNull(4);
                } else {
                    statement.e.bindString(4, pdf);
                }
                String type = edition.type;
                if (type == null) {
                    statement.e.bindNull(5);
                } else {
                    statement.e.bindString(5, type);
                }
                String dateFormat = edition.dateFormat;
                if (dateFormat == null) {
                    statement.e.bindNull(6);
                } else {
                    statement.e.bindString(6, dateFormat);
                }
                long date = edition.date;
                statement.e.bindLong(7, date);
            }

            @Override
            public String b() {
                // OR REPLACE overwrites a conflicting row instead of failing the insert, so
                // inserting an edition twice keeps one row.
                return "INSERT OR REPLACE INTO `table_edition` (`id`,`name`,`photo`,`pdf`,`type`,`date_format`,`date`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    // Inserts or replaces all editions in one transaction
    public void insertAll(List<Edition> editions) {
        database.b();
        database.c();
        try {
            h.u.b adapter = insertionAdapter;
            h.w.a.f.f_2 statement = adapter.a();
            try {
                // An empty list still runs every call around the loop, but inserts nothing.
                Iterator iterator = editions.iterator();
                while (iterator.hasNext()) {
                    adapter.d(statement, iterator.next());
                    statement.f.executeInsert();
                }
            } finally {
                // Releases the statement even if binding or execution throws.
                adapter.c(statement);
            }
            // Runs only after every row was inserted. An exception skips it and goes straight to
            // g().
            database.l();
        } finally {
            database.g();
        }
    }
}
