/*
 * Carries search filter criteria as an Android Parcelable and maps them to and from
 * RevelationFilterEntity. The entity constructor and getEntity copy fields one to one, converting
 * only Country and City between their entity and wrapper forms. writeToParcel and the nested
 * Creator encode the fields in one shared order, with presence flags for nullable values, so the
 * two must be changed together.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.search.RevelationFilterEntity

data class RevelationFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val ageRange: Pair<Int, Int>?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
    val specializations: List<Pair<RevelationSpecialization, Boolean>>
): Parcelable,
        Mapping<RevelationFilterEntity> {
    constructor(entity: RevelationFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        disabilitySearch = entity.disabilitySearch,
        limit = entity.limit,
        offset = entity.offset,
        query = entity.query,
        country = entity.country?.run { Country(this) },
        city = entity.city?.run { City(this) },
        ageRange = entity.ageRange,
        gender = entity.gender,
        yearsOfExperience = entity.yearsOfExperience,
        jobStatuses = entity.jobStatuses,
        specializations = entity.specializations
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RevelationFilter> = Creator()
    }

    override fun getEntity(): RevelationFilterEntity =
        RevelationFilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.entity,
            city = city?.entity,
            ageRange = ageRange,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            jobStatuses = jobStatuses,
            specializations = specializations
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disciplineSlag)
        // Enums travel as their name and are rebuilt with valueOf, so renaming a constant makes
        // parcels written under the old name unreadable.
        dest.writeString(disabilitySearch.name)
        // Nullable Ints use a flag: a limit of 20 is written as 1 then 20, a null limit as a
        // single 0, and the reader consumes the second Int only after a non-zero flag.
        if (limit == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }
        if (offset == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }
        // writeString accepts null itself, so query needs no presence flag.
        dest.writeString(query)
        if (country == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            country.writeToParcel(dest, flags)
        }
        if (city == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }
        // ageRange goes through Java serialisation with no flag; a null range is written and read
        // back as null by the serializable calls.
        dest.writeSerializable(ageRange)
        if (gender == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }
        if (yearsOfExperience == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(yearsOfExperience)
        }
        // Both lists are written as a size followed by each serialised Pair; an empty list writes
        // just 0.
        dest.writeInt(jobStatuses.size)
        for (jobStatus in jobStatuses)
            dest.writeSerializable(jobStatus)
        dest.writeInt(specializations.size)
        for (specialization in specializations)
            dest.writeSerializable(specialization)
    }

    class Creator : Parcelable.Creator<RevelationFilter> {
        /**
         * Reads must follow writeToParcel's order exactly; the Suppress covers the unchecked casts
         * of the serialised lists and the age range.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RevelationFilter = RevelationFilter(
            disciplineSlag = parcel.readString()!!,
            disabilitySearch = DisabilitySearch.valueOf(parcel.readString()!!),
            limit = if (parcel.readInt() == 0) null else parcel.readInt(),
            offset = if (parcel.readInt() == 0) null else parcel.readInt(),
            query = parcel.readString(),
            country = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
            city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
            ageRange = parcel.readSerializable() as Pair<Int, Int>?,
            gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
            yearsOfExperience = if (parcel.readInt() == 0) null else parcel.readInt(),
            jobStatuses = List(parcel.readInt()) {
                // List(n) calls the lambda n times in index order, so each Pair is read in the
                // sequence it was written.
                parcel.readSerializable()
            } as List<Pair<JobStatus, Boolean>>,
            specializations = List(parcel.readInt()) {
                parcel.readSerializable()
            } as List<Pair<RevelationSpecialization, Boolean>>
        )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * typed arrays.
         */
        override fun newArray(size: Int): Array<RevelationFilter?> = arrayOfNulls(size)
    }
}
