/*
 * Holds a volleyball player search filter and converts it to and from a VolleyballFilterEntity and
 * an Android Parcel. The entity constructor and getEntity map the fields one by one. Country, city
 * and league are wrapped or unwrapped through their own entity forms, and every other value passes
 * through unchanged. writeToParcel and the private Parcel constructor must handle the fields in
 * exactly the same order. Nullable numbers and objects carry a 0/1 presence flag first, and lists
 * carry their size first.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.search.VolleyballFilterEntity

data class VolleyballFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val teamRoles: List<Pair<VolleyballTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val heightRange: Pair<Int, Int>?,
    val weightRange: Pair<Int, Int>?,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val includeAmateurs: Boolean,
    val jobStatuses: List<Pair<JobStatus, Boolean>>
) : Mapping<VolleyballFilterEntity>, Parcelable {
    /**
     * Wraps the entity's country, city and league in their parcelable types, keeping null as null.
     * The list references are passed on as they are, not copied.
     */
    constructor(entity: VolleyballFilterEntity) : this(
        entity.disciplineSlag,
        entity.disabilitySearch,
        entity.limit,
        entity.offset,
        entity.query,
        entity.country?.let(::Country),
        entity.city?.let(::City),
        entity.league?.let(::League),
        entity.teamRoles,
        entity.matchesPlayed,
        entity.heightRange,
        entity.weightRange,
        entity.ageRange,
        entity.wage,
        entity.gender,
        entity.yearsOfExperience,
        entity.includeAmateurs,
        entity.jobStatuses
    )

    /**
     * Reverses the entity constructor: country, city and league are unwrapped through their entity
     * properties.
     */
    override fun getEntity(): VolleyballFilterEntity =
        VolleyballFilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.entity,
            city = city?.entity,
            league = league?.entity,
            teamRoles = teamRoles,
            matchesPlayed = matchesPlayed,
            heightRange = heightRange,
            weightRange = weightRange,
            ageRange = ageRange,
            wage = wage,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            includeAmateurs = includeAmateurs,
            jobStatuses = jobStatuses
        )

    /**
     * Reads each field in the order writeToParcel wrote it. For each flagged field, the flag is
     * read first and the value only when the flag is non-zero. For example, limit 20 is stored as
     * 1, 20 and read back as 20, while null is stored as a single 0. The !! on disciplineSlag and
     * disabilitySearch throws if the parcel holds null there.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        DisabilitySearch.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel),
        ArrayList<Pair<VolleyballTeamRole, Boolean>>().apply {
            // Size prefix written by writeToParcel. An empty list is stored as a single 0.
            val size = parcel.readInt()
            for (index in 0 until size) {
                // readSerializable returns a plain Serializable, so each element is cast back to
                // its Pair type.
                add(parcel.readSerializable() as Pair<VolleyballTeamRole, Boolean>)
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as Pair<Int, Int>?,
        parcel.readSerializable() as Pair<Int, Int>?,
        parcel.readSerializable() as Pair<Int, Int>?,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        ArrayList<Pair<JobStatus, Boolean>>().apply {
            val size = parcel.readInt()
            for (index in 0 until size) {
                add(parcel.readSerializable() as Pair<JobStatus, Boolean>)
            }
        }
    )

    override fun describeContents(): Int = 0

    /**
     * The write order here is the contract with the Parcel constructor. Adding, removing or
     * reordering a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(disciplineSlag)
            // The enum is stored by name and restored with valueOf, so renaming a constant makes a
            // parcel that holds the old name fail to read.
            writeString(disabilitySearch.name)
            if (limit == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(limit)
            }
            if (offset == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(offset)
            }
            writeString(query)
            // Country writes its own fields into this parcel, and Country.CREATOR reads them back
            // in the same position.
            if (country == null) dest.writeInt(0) else {
                dest.writeInt(1)
                country.writeToParcel(dest, flags)
            }
            if (city == null) dest.writeInt(0) else {
                dest.writeInt(1)
                city.writeToParcel(dest, flags)
            }
            if (league == null) dest.writeInt(0) else {
                dest.writeInt(1)
                league.writeToParcel(dest, flags)
            }
            writeInt(teamRoles.size)
            // Each pair is written as a Serializable, after the count written on the line above.
            teamRoles.forEach(dest::writeSerializable)
            if (matchesPlayed == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(matchesPlayed)
            }
            // The ranges carry no presence flag: a null written by writeSerializable reads back as
            // null from readSerializable.
            writeSerializable(heightRange)
            writeSerializable(weightRange)
            writeSerializable(ageRange)
            if (wage == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(wage)
            }
            if (gender == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeString(gender.name)
            }
            if (yearsOfExperience == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(yearsOfExperience)
            }
            // A boolean is stored as an int, and any non-zero value reads back as true.
            writeInt(if (includeAmateurs) 1 else 0)
            writeInt(jobStatuses.size)
            jobStatuses.forEach(dest::writeSerializable)
        }
    }

    /**
     * Delegates to the private Parcel constructor. newArray returns an all-null array of the
     * requested size.
     */
    class Creator : Parcelable.Creator<VolleyballFilter> {
        override fun createFromParcel(parcel: Parcel): VolleyballFilter = VolleyballFilter(parcel)
        override fun newArray(size: Int): Array<VolleyballFilter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VolleyballFilter> = Creator()
    }
}
