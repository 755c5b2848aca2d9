/*
 * Holds a document's id, display name and backing File, and carries them between Android
 * components through a Parcel. writeToParcel() writes id, name, then the File as a Serializable,
 * and Creator.createFromParcel() reads them back in that same order, so the two must change
 * together. equals() and hashCode() both use all three fields.
 */
package app.document;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * A document and its file
 * @prop id : the id
 * @prop name : the name
 * @prop file : the file
 */

public final class Document implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Creator();

    public String id;

    public String name;

    public File file;

    public Document(String id, String name, File file) {
        // Any null argument throws here, before a field is set. A parcel that yields null for a
        // string therefore fails at this point inside createFromParcel().
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(file, "file");
        this.id = id;
        this.name = name;
        this.file = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31, with null as 0, since the public fields
        // can be set to null after construction. Example: hashes 1, 2 and 3 give (1*31+2)*31+3 =
        // 1026.
        return ((this.id != null ? this.id.hashCode() : 0) * 31
                + (this.name != null ? this.name.hashCode() : 0)) * 31
                + (this.file != null ? this.file.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Document) {
                Document o2 = (Document) o;
                if (Intrinsics.areEqual(this.id, o2.id) && Intrinsics.areEqual(this.name, o2.name)
                        && Intrinsics.areEqual(this.file, o2.file)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        return "Docs(id=" + this.id + ", name=" + this.name + ", file=" + this.file + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeSerializable(this.file);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads strings and File in the order writeToParcel() wrote them; the cast assumes
            // that slot holds a File.
            return new Document(in.readString(), in.readString(), (File) in.readSerializable());
        }

        @Override
        public final Object[] newArray(int size) {
            return new Document[size];
        }
    }

}
