/*
 * Immutable candidate filter that converts to the domain entity and saves itself into an Android
 * Parcel. writeToParcel and Creator.createFromParcel must stay in step: each nullable field except
 * searchQuery and ageRange is preceded by an int flag, 0 for null and 1 for present, and fields
 * are written and read in constructor order. Enums travel as their names, ageRange as a
 * Serializable, and country and city through their own parcel code.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.common.Gender
import ooo.just.domain.common.SortingType
import ooo.just.domain.entities.CandidatesFilterEntity

data class CandidatesFilter(
    val orderBy: SortingType = SortingType.DateAsc,
    val onlyWithVideoPresentation: Boolean? = null,
    val country: Country? = null,
    val city: City? = null,
    val searchQuery: String? = null,
    val ageRange: Pair<Int, Int>? = null,
    val gender: Gender? = null,
    val isFromVacancy: Boolean = false
) : Mapping<CandidatesFilterEntity>, Parcelable {

    /**
     * Built from the constructor values on each call.
     */
    override fun getEntity() = CandidatesFilterEntity(
        orderBy, onlyWithVideoPresentation, country?.entity,
        city?.entity, searchQuery, ageRange, gender, isFromVacancy
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderBy.name)
        // The nullable Boolean takes two ints, a presence flag and then the value, so false writes
        // 1 then 0 and null writes only 0.
        parcel.writeInt(if (onlyWithVideoPresentation == null) 0 else 1)
        if (onlyWithVideoPresentation != null) {
            parcel.writeInt(if (onlyWithVideoPresentation) 1 else 0)
        }
        if (country == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            country.writeToParcel(parcel, flags)
        }
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        parcel.writeString(searchQuery)
        // Kotlin Pair is Serializable, so writeSerializable also covers null here and the creator
        // casts it back unchecked.
        parcel.writeSerializable(ageRange)
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(gender.name)
        }
        parcel.writeInt(if (isFromVacancy) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CandidatesFilter> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CandidatesFilter {
            // Kotlin evaluates the arguments left to right, matching the write order; reordering
            // parameters or reads would misalign every later field.
            return CandidatesFilter(
                SortingType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readSerializable() as Pair<Int, Int>?,
                if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CandidatesFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CandidatesFilter> = Creator()
    }
}
