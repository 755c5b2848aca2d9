/*
 * The parcel test writes an Edition, rewinds and reads it back; the schema test goes through
 * reopen, which forces Room to compare the tables on disk with those AppDatabase declares.
 */
package app.edition;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Parcel;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.wellator.dpbrazza.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An edition's parcel and equality, and the schema check made when the database opens. */
@RunWith(RobolectricTestRunner.class)
public class EditionStoreTest {
    @Test
    public void parcelRoundTripKeepsAnEqualEdition() {
        Edition edition = new Edition("1", "n", "c.png", "f.pdf", "samedi", "yyyy-MM-dd", 42L);
        Parcel parcel = Parcel.obtain();
        edition.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object back = Edition.CREATOR.createFromParcel(parcel);
        assertEquals(edition, back);
        assertEquals(edition.hashCode(), back.hashCode());
        // Differs only in the date, so the date takes part in equals.
        assertNotEquals(edition, new Edition("1", "n", "c.png", "f.pdf", "samedi", "yyyy-MM-dd", 43L));
    }

    // Opens "v.db" after the statement, with room_master_table gone so Room validates both tables.
    private static void reopen(String sql) {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "v.db").build();
        SupportSQLiteDatabase sqlite = db.getOpenHelper().getWritableDatabase();
        sqlite.execSQL("DROP TABLE room_master_table");
        sqlite.execSQL(sql);
        db.close();
        db = Room.databaseBuilder(context, AppDatabase.class, "v.db").build();
        try {
            db.getOpenHelper().getWritableDatabase();
        } finally {
            db.close();
        }
    }

    @Test
    public void openingValidatesBothTables() {
        // Deleting rows leaves the schema unchanged, so this open must pass validation; it also
        // leaves a valid v.db for the next call to alter.
        reopen("DELETE FROM table_edition");
        try {
            // The extra column makes the stored table differ from the declared one, so the second
            // open must throw before fail is reached.
            reopen("ALTER TABLE table_parametres ADD COLUMN extra TEXT");
            fail();
        } catch (IllegalStateException expected) {
            // The message has to name the changed table, showing that table_parametres is
            // validated and not only table_edition.
            assertTrue(expected.getMessage().contains("table_parametres"));
        }
    }
}
