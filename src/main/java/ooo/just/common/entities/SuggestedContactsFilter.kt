/*
 * Holds the search options for suggested contacts so Android can pass them between components
 * inside a Parcel. writeToParcel and Creator.createFromParcel must handle the same fields in the
 * same order, and each Boolean travels as an Int.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

data class SuggestedContactsFilter(
    var query: String? = null,
    var onlyWithMyDiscipline: Boolean = false,
    var onlyInMyCountry: Boolean = false,
    var onlyInMyCity: Boolean = false,
    var onlyOnline: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(query)
        // Each Boolean is written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (onlyWithMyDiscipline) 1 else 0)
        dest.writeInt(if (onlyInMyCountry) 1 else 0)
        dest.writeInt(if (onlyInMyCity) 1 else 0)
        dest.writeInt(if (onlyOnline) 1 else 0)
    }

    class Creator : Parcelable.Creator<SuggestedContactsFilter> {
        override fun createFromParcel(parcel: Parcel): SuggestedContactsFilter {
            return SuggestedContactsFilter(
                query = parcel.readString(),
                onlyWithMyDiscipline = parcel.readInt() != 0,
                onlyInMyCountry = parcel.readInt() != 0,
                onlyInMyCity = parcel.readInt() != 0,
                onlyOnline = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SuggestedContactsFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android's Parcelable
         * machinery looks for the factory.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestedContactsFilter> = Creator()
    }
}
