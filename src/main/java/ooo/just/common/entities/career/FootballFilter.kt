/*
 * Carries a football search filter between Android components and converts it to and from the
 * domain FootballFilterEntity. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Nullable numbers, nested objects and gender are preceded by a 0/1
 * presence flag, lists are preceded by their size, and Pair values travel through Java
 * serialization. The companion CREATOR hands incoming parcels to the Parcel constructor. The
 * entity constructor and getEntity convert the nested Country, City and League between their
 * wrapper and entity forms.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.search.FootballFilterEntity

/**
 * Each field appears in both constructors, writeToParcel and getEntity, so adding or reordering
 * one means changing all four in matching position.
 */
data class FootballFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val teamRoles: List<Pair<FootballTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val heightRange: Pair<Int, Int>?,
    val weightRange: Pair<Int, Int>?,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val includeAmateurs: Boolean,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
) : Parcelable, Mapping<FootballFilterEntity> {

    /**
     * A flag is read before each nullable int, and the value is read only when the flag is
     * non-zero: limit null was written as a single 0, while limit 20 was written as 1 then 20.
     */
    constructor(parcel: Parcel) : this(
        disciplineSlag = parcel.readString()!!,
        disabilitySearch = DisabilitySearch.valueOf(parcel.readString()!!),
        limit = if (parcel.readInt() == 0) null else parcel.readInt(),
        offset = if (parcel.readInt() == 0) null else parcel.readInt(),
        query = parcel.readString(),
        country = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
        city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
        league = if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel),
        teamRoles = mutableListOf<Pair<FootballTeamRole, Boolean>>().apply {
            // The loop count is the size written before the teamRoles elements. The cast checks
            // only that each object is a Pair, so wrong element types surface later, when the pair
            // is used.
            repeat(parcel.readInt()) { _ ->
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<FootballTeamRole, Boolean>)
            }
        },
        matchesPlayed = if (parcel.readInt() == 0) null else parcel.readInt(),
        heightRange = parcel.readSerializable() as Pair<Int, Int>?,
        weightRange = parcel.readSerializable() as Pair<Int, Int>?,
        ageRange = parcel.readSerializable() as Pair<Int, Int>?,
        wage = if (parcel.readInt() == 0) null else parcel.readInt(),
        gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
        yearsOfExperience = if (parcel.readInt() == 0) null else parcel.readInt(),
        includeAmateurs = parcel.readInt() != 0,
        jobStatuses = mutableListOf<Pair<JobStatus, Boolean>>().apply {
            // The same count-then-elements layout applies here, and it must stay the last block
            // read because writeToParcel writes jobStatuses last.
            repeat(parcel.readInt()) { _ ->
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<JobStatus, Boolean>)
            }
        },
    )

    /**
     * Country, City and League are rebuilt through their entity-taking constructors, with null
     * kept as null; the lists and pairs are passed through unchanged.
     */
    constructor(entity: FootballFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        disabilitySearch = entity.disabilitySearch,
        limit = entity.limit,
        offset = entity.offset,
        query = entity.query,
        country = entity.country?.let(::Country),
        city = entity.city?.let(::City),
        league = entity.league?.let(::League),
        teamRoles = entity.teamRoles,
        matchesPlayed = entity.matchesPlayed,
        heightRange = entity.heightRange,
        weightRange = entity.weightRange,
        ageRange = entity.ageRange,
        wage = entity.wage,
        gender = entity.gender,
        yearsOfExperience = entity.yearsOfExperience,
        includeAmateurs = entity.includeAmateurs,
        jobStatuses = entity.jobStatuses,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(disciplineSlag)
            // The enum is written by name and read back with valueOf, which throws
            // IllegalArgumentException if no constant has that name.
            writeString(disabilitySearch.name)
            // A 0 marks a missing value and a 1 marks that the value follows; the reader relies on
            // this to decide whether to consume a second int.
            if (limit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(limit)
            }
            if (offset == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(offset)
            }
            // writeString accepts null and readString returns it, so query needs no presence flag.
            writeString(query)
            if (country == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The country writes its own fields directly into this parcel. Country.CREATOR on
                // the read side must consume exactly those bytes, or every field after it will be
                // misread.
                country.writeToParcel(this, flags)
            }
            if (city == null) {
                writeInt(0)
            } else {
                writeInt(1)
                city.writeToParcel(this, flags)
            }
            if (league == null) {
                writeInt(0)
            } else {
                writeInt(1)
                league.writeToParcel(this, flags)
            }
            // The size is written first so the reader knows how many serialized pairs to take.
            writeInt(teamRoles.size)
            teamRoles.forEach { writeSerializable(it) }
            if (matchesPlayed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(matchesPlayed)
            }
            // writeSerializable accepts null, and readSerializable then returns null, so the
            // ranges carry no separate flag.
            writeSerializable(heightRange)
            writeSerializable(weightRange)
            writeSerializable(ageRange)
            if (wage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(wage)
            }
            if (gender == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The gender name is written only after the 1 flag, which matches the flag check
                // that guards valueOf on read.
                writeString(gender.name)
            }
            if (yearsOfExperience == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(yearsOfExperience)
            }
            // The value is stored as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (includeAmateurs) 1 else 0)
            writeInt(jobStatuses.size)
            jobStatuses.forEach { writeSerializable(it) }
        }
    }

    /**
     * The nested wrappers are converted back through their own getEntity, and null stays null. The
     * positional arguments must follow the entity's parameter order.
     */
    override fun getEntity(): FootballFilterEntity {
        return with(this) {
            // The entity parameter between includeAmateurs and jobStatuses keeps its default value
            FootballFilterEntity(
                disciplineSlag,
                disabilitySearch,
                limit,
                offset,
                query,
                country?.getEntity(),
                city?.getEntity(),
                league?.getEntity(),
                teamRoles,
                matchesPlayed,
                heightRange,
                weightRange,
                ageRange,
                wage,
                gender,
                yearsOfExperience,
                includeAmateurs,
                jobStatuses = jobStatuses,
            )
        }
    }

    /**
     * Parcelable requires a static CREATOR. Naming the companion object CREATOR exposes it under
     * that name, and newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<FootballFilter> {

        override fun createFromParcel(
            parcel: Parcel
        ): FootballFilter {
            return FootballFilter(parcel)
        }

        override fun newArray(size: Int): Array<FootballFilter?> = arrayOfNulls(size)
    }
}
