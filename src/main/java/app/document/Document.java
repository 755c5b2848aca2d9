package app.document;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import l.o.c.h_2;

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

    /**
     * All three arguments are checked before any field is set.
     */
    public Document(String id, String name, File file) {
        h_2.e(id, "id");
        h_2.e(name, "name");
        h_2.e(file, "file");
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
        // Combines id, name and file with multiplier 31, null as 0, over the same fields equals
        // compares.
        return ((this.id != null ? this.id.hashCode() : 0) * 31
                + (this.name != null ? this.name.hashCode() : 0)) * 31
                + (this.file != null ? this.file.hashCode() : 0);
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this != o) {
            if (o instanceof Document) {
                Document o2 = (Document) o;
                if (h_2.a(this.id, o2.id) && h_2.a(this.name, o2.name)
                        && h_2.a(this.file, o2.file)) {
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
        h_2.e(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        // The file is written as a Serializable and cast back when read. The order id, name, file
        // must match createFromParcel.
        parcel.writeSerializable(this.file);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            h_2.e(in, "in");
            // Reads in the order writeToParcel wrote.
            return new Document(in.readString(), in.readString(), (File) in.readSerializable());
        }

        @Override
        public final Object[] newArray(int size) {
            return new Document[size];
        }
    }

}
