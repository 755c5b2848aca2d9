/*
 * Holds one edition record of six strings and a long date, and carries it through a Parcel.
 * writeToParcel() writes the six strings then the long, and Creator reads them in the same order,
 * so adding or reordering a field means changing both. equals() and hashCode() cover all seven
 * fields. EditionDao binds these same fields to insert columns, and LatestEditionFetcher builds
 * one from a query row.
 */
package app.edition;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Edition implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Creator();

    public String id;

    public String name;

    public String photo;

    public String pdf;

    public String type;

    public String dateFormat;

    /**
     * LatestEditionFetcher passes this to new Date(), so it is read as milliseconds since the
     * epoch.
     */
    public long date;
    public Edition(String id, String name, String photo, String pdf, String type,
                   String dateFormat, long date) {
        // Only the six strings are checked, as date is a primitive. A null from a parcel or a
        // cursor column throws here.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(photo, "photo");
        Intrinsics.checkNotNullParameter(pdf, "pdf");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.pdf = pdf;
        this.type = type;
        this.dateFormat = dateFormat;
        this.date = date;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Chains the seven field hashes with multiplier 31, null as 0. Long.hashCode() folds the
        // 64-bit date into an int, so a date of 0 adds 0.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = (result * 31 + (this.name != null ? this.name.hashCode() : 0)) * 31
                + (this.photo != null ? this.photo.hashCode() : 0);
        result = (result * 31 + (this.pdf != null ? this.pdf.hashCode() : 0)) * 31
                + (this.type != null ? this.type.hashCode() : 0);
        return (result * 31 + (this.dateFormat != null ? this.dateFormat.hashCode() : 0)) * 31
                + Long.hashCode(this.date);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Edition) {
                Edition o2 = (Edition) o;
                // Strings use null-safe equality and the date uses ==, so a record equals another
                // only if all seven values match.
                if (Intrinsics.areEqual(this.id, o2.id) && Intrinsics.areEqual(this.name, o2.name)
                        && Intrinsics.areEqual(this.photo, o2.photo)
                        && Intrinsics.areEqual(this.pdf, o2.pdf)
                        && Intrinsics.areEqual(this.type, o2.type)
                        && Intrinsics.areEqual(this.dateFormat, o2.dateFormat) && this.date == o2.date) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public String toString() {
        return "Edition(id=" + this.id + ", name=" + this.name + ", photo=" + this.photo + ", pdf=" + this.pdf + ", type=" +
                this.type + ", dateFormat=" + this.dateFormat + ", date=" + this.date + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.photo);
        parcel.writeString(this.pdf);
        parcel.writeString(this.type);
        parcel.writeString(this.dateFormat);
        // The date goes last; createFromParcel() reads it last with readLong().
        parcel.writeLong(this.date);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments map to constructor parameters by position, in the exact write order of
            // writeToParcel().
            return new Edition(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readLong());
        }

        @Override
        public final Object[] newArray(int size) {
            return new Edition[size];
        }
    }

}
