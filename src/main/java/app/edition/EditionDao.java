/*
 * Writes Edition rows into table_edition through Room. The constructor builds an insertion adapter
 * whose bind() fills the seven placeholders of an INSERT OR REPLACE statement, and insertAll()
 * runs that adapter over a list inside one transaction. The public database field is also used by
 * LatestEditionFetcher to query the same table.
 */
package app.edition;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class EditionDao implements Dao
{
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Edition> insertionAdapter;

    public EditionDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Edition>(database) {
            // Binds the edition's columns to the insert statement
            @Override
            public void bind(SupportSQLiteStatement statement, Edition edition) {
                // Placeholders are 1-based and follow the column list in createQuery(): id 1, name
                // 2, photo 3, pdf 4, type 5, date_format 6, date 7. Changing one side means
                // changing the other. A null string binds SQL NULL.
                String id = edition.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String name = edition.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                String photo = edition.photo;
                if (photo == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, photo);
                }
                String pdf = edition.pdf;
                if (pdf == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, pdf);
                }
                String type = edition.type;
                if (type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, type);
                }
                String dateFormat = edition.dateFormat;
                if (dateFormat == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, dateFormat);
                }
                long date = edition.date;
                statement.bindLong(7, date);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose key conflicts with an existing one replace it
                // instead of aborting the insert.
                return "INSERT OR REPLACE INTO `table_edition` (`id`,`name`,`photo`,`pdf`,`type`,`date_format`,`date`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    // Inserts or replaces all editions in one transaction
    public void insertAll(List<Edition> editions) {
        // Room check that fails when called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(editions);
            // Runs only after every row was inserted. An exception skips it and goes straight to
            // endTransaction().
            database.setTransactionSuccessful();
        } finally {
            // Commits if marked successful and rolls back otherwise, so a failure partway leaves
            // none of the list written. An empty list commits with no rows.
            database.endTransaction();
        }
    }
}
