/*
 * Maps a soccer search filter to and from its domain entity and packs it into an Android Parcel so
 * it can travel between components. The secondary constructor and getEntity convert field by
 * field, turning the nested country, city and league through their own constructors and getEntity.
 * writeToParcel and Creator.createFromParcel form a pair that must write and read the same fields
 * in the same order, because a Parcel has no field names. Nullable scalars carry a 0/1 marker
 * before the value, and lists carry their size first.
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
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.search.SoccerFilterEntity

/**
 * Each pair in teamRoles, strongLegs and jobStatuses couples a value with a Boolean flag, and the
 * flag is carried through every conversion unchanged.
 */
data class SoccerFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val teamRoles: List<Pair<SoccerTeamRole, Boolean>>,
    val matchesPlayed: Int?,
    val goals: Int?,
    val passes: Int?,
    val heightRange: Pair<Int, Int>?,
    val weightRange: Pair<Int, Int>?,
    val strongLegs: List<Pair<StrongLeg, Boolean>>,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val includeAmateurs: Boolean,
    val jobStatuses: List<Pair<JobStatus, Boolean>>
) : Parcelable, Mapping<SoccerFilterEntity> {
    /**
     * Scalars, pairs and lists are assigned by reference, so the filter shares those lists with
     * the entity. Only country, city and league are rebuilt, and a null one stays null.
     */
    constructor(entity: SoccerFilterEntity) : this(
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
        goals = entity.goals,
        passes = entity.passes,
        heightRange = entity.heightRange,
        weightRange = entity.weightRange,
        strongLegs = entity.strongLegs,
        ageRange = entity.ageRange,
        wage = entity.wage,
        gender = entity.gender,
        yearsOfExperience = entity.yearsOfExperience,
        includeAmateurs = entity.includeAmateurs,
        jobStatuses = entity.jobStatuses
    )

    /**
     * This mirrors the entity constructor, so a round trip from filter to entity and back gives
     * equal data for every field.
     */
    override fun getEntity() = SoccerFilterEntity(
        disciplineSlag = disciplineSlag,
        disabilitySearch = disabilitySearch,
        limit = limit,
        offset = offset,
        query = query,
        country = country?.getEntity(),
        city = city?.getEntity(),
        league = league?.getEntity(),
        teamRoles = teamRoles,
        matchesPlayed = matchesPlayed,
        goals = goals,
        passes = passes,
        heightRange = heightRange,
        weightRange = weightRange,
        strongLegs = strongLegs,
        ageRange = ageRange,
        wage = wage,
        gender = gender,
        yearsOfExperience = yearsOfExperience,
        includeAmateurs = includeAmateurs,
        jobStatuses = jobStatuses
    )

    override fun describeContents() = 0

    /**
     * Each nullable Int is written as a marker and then the value. For example, limit = 20 writes
     * 1 and then 20, and limit = null writes only 0. The reader relies on this marker to know
     * whether a second int follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(disciplineSlag)
            // Enums go in by name and come back through valueOf, which throws for a name that no
            // longer matches a constant.
            writeString(disabilitySearch.name)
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
            // writeString accepts null on its own, so query needs no marker.
            writeString(query)
            // The nested parcelable is written inline right after its marker, and the reader
            // rebuilds it from the same parcel position through that type's CREATOR.
            if (country == null) {
                writeInt(0)
            } else {
                writeInt(1)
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
            // The size goes first so the reader knows how many elements to rebuild. Each
            // kotlin.Pair is serializable, so each element is written with writeSerializable.
            writeInt(teamRoles.size)
            teamRoles.forEach { writeSerializable(it) }
            if (matchesPlayed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(matchesPlayed)
            }
            if (goals == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(goals)
            }
            if (passes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(passes)
            }
            // The ranges have no marker because writeSerializable can store null and
            // readSerializable returns it as null.
            writeSerializable(heightRange)
            writeSerializable(weightRange)
            writeInt(strongLegs.size)
            strongLegs.forEach { writeSerializable(it) }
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
                writeString(gender.name)
            }
            if (yearsOfExperience == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(yearsOfExperience)
            }
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (includeAmateurs) 1 else 0)
            writeInt(jobStatuses.size)
            jobStatuses.forEach { writeSerializable(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoccerFilter> = Creator()
    }

    class Creator : Parcelable.Creator<SoccerFilter> {
        /**
         * Reads follow writeToParcel exactly. In `if (readInt() == 0) null else readInt()`, the
         * first readInt consumes the marker and the second reads the value only when the marker is
         * nonzero. The list elements are cast unchecked, so a wrong element type shows up only
         * when an element is used.
         */
        override fun createFromParcel(parcel: Parcel): SoccerFilter = with(parcel) {
            SoccerFilter(
                disciplineSlag = readString()!!,
                disabilitySearch = DisabilitySearch.valueOf(readString()!!),
                limit = if (readInt() == 0) null else readInt(),
                offset = if (readInt() == 0) null else readInt(),
                query = readString(),
                country = if (readInt() == 0) null else Country.CREATOR.createFromParcel(this),
                city = if (readInt() == 0) null else City.CREATOR.createFromParcel(this),
                league = if (readInt() == 0) null else League.CREATOR.createFromParcel(this),
                teamRoles = MutableList(readInt()) { readSerializable()!! as Pair<SoccerTeamRole, Boolean> },
                matchesPlayed = if (readInt() == 0) null else readInt(),
                goals = if (readInt() == 0) null else readInt(),
                passes = if (readInt() == 0) null else readInt(),
                heightRange = readSerializable() as Pair<Int, Int>?,
                weightRange = readSerializable() as Pair<Int, Int>?,
                strongLegs = MutableList(readInt()) { readSerializable()!! as Pair<StrongLeg, Boolean> },
                ageRange = readSerializable() as Pair<Int, Int>?,
                wage = if (readInt() == 0) null else readInt(),
                gender = if (readInt() == 0) null else Gender.valueOf(readString()!!),
                yearsOfExperience = if (readInt() == 0) null else readInt(),
                includeAmateurs = (readInt() != 0),
                jobStatuses = MutableList(readInt()) { readSerializable()!! as Pair<JobStatus, Boolean> }
            )
        }

        /**
         * Returns an array with every slot null, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<SoccerFilter?> = arrayOfNulls(size)
    }
}
