/*
 * A Parcelable with no state of its own that writes one int and reads it back, so writing and
 * reading each move the Parcel position by one int.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

open class CareerParcelable : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<CareerParcelable> {
        override fun createFromParcel(source: Parcel): CareerParcelable {
            // The int is read and thrown away only to keep the read position in step with
            // writeToParcel.
            source.readInt()
            return CareerParcelable()
        }

        override fun newArray(size: Int): Array<CareerParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<CareerParcelable> = Creator()
    }

}
