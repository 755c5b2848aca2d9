/*
 * Checks that a Document survives writeToParcel and CREATOR unchanged, and that equality takes
 * both the file path and the name into account.
 */
package app.document;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    @Test
    public void parcelRoundTripAndEquality() {
        Document doc = new Document("1", "a.pdf", new File("/x/pdf/a.pdf"));
        Parcel parcel = Parcel.obtain();
        doc.writeToParcel(parcel, 0);
        // Rewinds to the start so CREATOR reads the fields in the order they were written.
        parcel.setDataPosition(0);
        Object back = Document.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(doc, back);
        assertEquals(doc.hashCode(), back.hashCode());
        // Documents that differ only in the file's folder, or only in the name, must not be equal.
        assertNotEquals(doc, new Document("1", "a.pdf", new File("/y/pdf/a.pdf")));
        assertNotEquals(doc, new Document("1", "b.pdf", doc.file));
    }
}
