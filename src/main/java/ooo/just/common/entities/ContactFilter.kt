/*
 * Holds mutable contact-list filter settings, turns them into a ContactFilterEntity and saves them
 * in an Android Parcel in a fixed field order.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.common.Role
import ooo.just.domain.common.SortingType
import ooo.just.domain.entities.ContactFilterEntity

data class ContactFilter(
	var sortingType: SortingType = SortingType.AlphabetAsc,
	var userType: Role? = null,
	var query: String = ""
) : Mapping<ContactFilterEntity>, Parcelable {

    // Built from the current values on each call, so changes to the vars are included
    override fun getEntity(): ContactFilterEntity = ContactFilterEntity(
            sortingType = sortingType,
            userType = userType,
            query = if (query.isNotEmpty()) query else null
        )

/**
 * Follows the order used by writeToParcel. Enums are read back by name, and userType is read only
 * when its flag is non-zero.
 */
protected constructor(`in`: Parcel) : this(
		SortingType.valueOf(`in`.readString()!!),
		(if (`in`.readInt() == 0) null else Role.valueOf(`in`.readString()!!)),
		`in`.readString()!!
)

override fun describeContents() = 0

override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(sortingType.name)
		userType?.let { dest.writeInt(1); dest.writeString(it.name) } ?: dest.writeInt(0)
		// query is non-null, so it is always written, even when empty; only getEntity turns an
		// empty query into null.
		dest.writeString(query)
	}

	class Creator : Parcelable.Creator<ContactFilter> {
		override fun createFromParcel(`in`: Parcel) = ContactFilter(`in`)

		override fun newArray(size: Int) = arrayOfNulls<ContactFilter?>(size)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ContactFilter> = Creator()
	}
}
