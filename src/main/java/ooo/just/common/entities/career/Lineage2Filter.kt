/*
 * Holds the Lineage2 search filter as an Android Parcelable and converts it to and from
 * Lineage2FilterEntity. Country and city go through their own entity conversions, and the other
 * fields pass through unchanged. writeToParcel writes fields in a fixed order with no names, and
 * Creator.createFromParcel must read them in that same order. Nullable values get a leading 0/1
 * presence flag, enums travel by name, and lists get a size prefix. CREATOR publishes the Creator
 * for the Android framework.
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
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.search.Lineage2FilterEntity

data class Lineage2Filter(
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
    val specializations: List<Pair<Lineage2Specialization, Boolean>>
) : Parcelable, Mapping<Lineage2FilterEntity> {

    constructor(entity: Lineage2FilterEntity) : this(
        entity.disciplineSlag,
        entity.disabilitySearch,
        entity.limit,
        entity.offset,
        entity.query,
        entity.country?.let { Country(it) },
        entity.city?.let { City(it) },
        entity.ageRange,
        entity.gender,
        entity.yearsOfExperience,
        entity.jobStatuses,
        entity.specializations,
    )

    override fun getEntity(): Lineage2FilterEntity {
        return Lineage2FilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.getEntity(),
            city = city?.getEntity(),
            ageRange = ageRange,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            jobStatuses = jobStatuses,
            specializations = specializations,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(disciplineSlag)
        // Enums are stored by name, and the reader restores them with valueOf, which throws
        // IllegalArgumentException if the name matches no constant.
        parcel.writeString(disabilitySearch.name)
        // A limit of 20 writes 1 then 20, while null writes only 0, so the reader must check the
        // flag before it reads a value.
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
        if (offset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offset)
        }
        parcel.writeString(query)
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
        // ageRange has no presence flag, because writeSerializable and readSerializable carry null
        // themselves. The pair comes back through an unchecked cast.
        parcel.writeSerializable(ageRange)
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(gender.name)
        }
        if (yearsOfExperience == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(yearsOfExperience)
        }
        // Each list is written as its size followed by one serialized Pair per element. Job
        // statuses come before specializations, which matches the read order.
        parcel.writeInt(jobStatuses.size)
        jobStatuses.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeInt(specializations.size)
        specializations.forEach {
            parcel.writeSerializable(it)
        }
    }

    class Creator : Parcelable.Creator<Lineage2Filter> {
        override fun createFromParcel(parcel: Parcel): Lineage2Filter {
            // The !! here and on the next line expects disciplineSlag and the disabilitySearch
            // name, which are non-null in this class, to have been written non-null. A null read
            // throws NullPointerException.
            val disciplineSlag = parcel.readString()!!
            val disabilitySearch = DisabilitySearch.valueOf(parcel.readString()!!)
            // Reads mirror writeToParcel: the presence flag comes first, and the value is read
            // only when the flag is nonzero.
            val limit = if (parcel.readInt() == 0) null else parcel.readInt()
            val offset = if (parcel.readInt() == 0) null else parcel.readInt()
            val query = parcel.readString()
            val country = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel)
            val city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel)
            @Suppress("UNCHECKED_CAST")
            val ageRange = parcel.readSerializable() as Pair<Int, Int>?
            val gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!)
            val yearsOfExperience = if (parcel.readInt() == 0) null else parcel.readInt()
            // An empty list was written as size 0, so repeat runs zero times and an empty mutable
            // list is passed on.
            val jobStatusesSize = parcel.readInt()
            val jobStatuses = mutableListOf<Pair<JobStatus, Boolean>>()
            repeat(jobStatusesSize) {
                @Suppress("UNCHECKED_CAST")
                jobStatuses.add(parcel.readSerializable() as Pair<JobStatus, Boolean>)
            }
            val specializationsSize = parcel.readInt()
            val specializations = mutableListOf<Pair<Lineage2Specialization, Boolean>>()
            repeat(specializationsSize) {
                @Suppress("UNCHECKED_CAST")
                specializations.add(parcel.readSerializable() as Pair<Lineage2Specialization, Boolean>)
            }
            return Lineage2Filter(
                disciplineSlag = disciplineSlag,
                disabilitySearch = disabilitySearch,
                limit = limit,
                offset = offset,
                query = query,
                country = country,
                city = city,
                ageRange = ageRange,
                gender = gender,
                yearsOfExperience = yearsOfExperience,
                jobStatuses = jobStatuses,
                specializations = specializations,
            )
        }

        override fun newArray(size: Int): Array<Lineage2Filter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Lineage2Filter> = Creator()
    }

}
