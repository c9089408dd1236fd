/*
 * Holds a search filter as an Android Parcelable and converts it to and from WowFilterEntity. The
 * secondary constructor builds it from an entity, rewrapping country and city, and getEntity
 * reverses that. writeToParcel and CREATOR.createFromParcel must visit the fields in exactly the
 * same order: a 0/1 flag before each nullable value that writeString or writeSerializable cannot
 * carry as null, and a count before each list. Any change to one side must be mirrored on the
 * other, or every later field is read from the wrong position.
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
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.search.WowFilterEntity

/**
 * The three list fields pair each option with a Boolean. The lists are non-null but may be empty.
 */
data class WowFilter(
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

    val specializations: List<Pair<WowSpecialization, Boolean>>,
    val factions: List<Pair<WowFaction, Boolean>>
) : Parcelable, Mapping<WowFilterEntity> {
    /**
     * Country and City are rebuilt from their entity forms. The three lists are assigned directly,
     * so this filter and the entity share the same list instances.
     */
    constructor(entity: WowFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        disabilitySearch = entity.disabilitySearch,
        limit = entity.limit,
        offset = entity.offset,
        query = entity.query,

        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        ageRange = entity.ageRange,
        gender = entity.gender,
        yearsOfExperience = entity.yearsOfExperience,
        jobStatuses = entity.jobStatuses,
        specializations = entity.specializations,
        factions = entity.factions
    )

    /**
     * Inverse of the entity constructor: country and city are unwrapped to their entity forms, and
     * the other fields are passed through unchanged.
     */
    override fun getEntity(): WowFilterEntity =
        WowFilterEntity(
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
            specializations = specializations,
            factions = factions
        )

    /**
     * Returns 0 because the written data carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disciplineSlag)
        // The enum is stored by name and read back with valueOf, which throws if the name matches
        // no constant.
        dest.writeString(disabilitySearch.name)

        // Presence flag: a limit of 20 writes 1 then 20, while null writes only 0.
        if (limit == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }
        if (offset == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }
        // writeString and readString carry null themselves, so query needs no flag.
        dest.writeString(query)
        if (country == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // Country writes its own fields here, so they must be read back with Country.CREATOR
            // at the same point.
            country.writeToParcel(dest, flags)
        }
        if (city == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }
        // A Kotlin Pair is Serializable, and writeSerializable records null itself, so ageRange
        // needs no flag.
        dest.writeSerializable(ageRange)
        if (gender == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }
        if (yearsOfExperience == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(yearsOfExperience)
        }

        // Writes the size and then each pair. For example, two statuses write 2 followed by two
        // serialized pairs.
        dest.writeInt(jobStatuses.size)
        jobStatuses.forEach { dest.writeSerializable(it) }

        dest.writeInt(specializations.size)
        specializations.forEach { dest.writeSerializable(it) }

        dest.writeInt(factions.size)
        factions.forEach { dest.writeSerializable(it) }
    }

    companion object CREATOR : Parcelable.Creator<WowFilter> {
        override fun createFromParcel(parcel: Parcel): WowFilter {
            // The non-null assertion holds because writeToParcel always writes a non-null
            // disciplineSlag at this position.
            val disciplineSlag: String = parcel.readString()!!
            val disabilitySearch = DisabilitySearch.valueOf(parcel.readString()!!)
            // The first readInt consumes the flag, and the second reads the value only when the
            // flag is 1.
            val limit: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val offset: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val query: String? = parcel.readString()
            val country: Country? = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(
                parcel
            )
            val city: City? = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(
                parcel
            )
            // readSerializable returns Serializable. Because of erasure, the Pair element types
            // are not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            val ageRange: Pair<Int, Int>? = parcel.readSerializable() as Pair<Int, Int>?
            val gender: Gender? =
                if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!)
            val yearsOfExperience = if (parcel.readInt() == 0) null else parcel.readInt()

            val jobStatuses = mutableListOf<Pair<JobStatus, Boolean>>()
            // The range is built once, so the count is read before the loop body reads that many
            // pairs.
            for (i in 0 until parcel.readInt())
                @Suppress("UNCHECKED_CAST")
                jobStatuses.add(parcel.readSerializable() as Pair<JobStatus, Boolean>)

            val specializations = mutableListOf<Pair<WowSpecialization, Boolean>>()
            for (i in 0 until parcel.readInt())
                @Suppress("UNCHECKED_CAST")
                specializations.add(parcel.readSerializable() as Pair<WowSpecialization, Boolean>)

            val factions = mutableListOf<Pair<WowFaction, Boolean>>()
            for (i in 0 until parcel.readInt())
                @Suppress("UNCHECKED_CAST")
                factions.add(parcel.readSerializable() as Pair<WowFaction, Boolean>)


            return WowFilter(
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
                factions = factions
            )
        }

        /**
         * Creates the typed array required by Parcelable.Creator, with every slot set to null.
         */
        override fun newArray(size: Int): Array<WowFilter?> = arrayOfNulls(size)
    }
}
