/*
 * Holds a set of search criteria (paging, text query, place, league, rank, flagged option lists,
 * age range, experience and readiness flags) and moves it across two boundaries. The secondary
 * constructor and getEntity copy it field for field to and from ValorantFilterEntity, wrapping or
 * unwrapping the nested Country, City, League and Rank values. writeToParcel and
 * CREATOR.createFromParcel encode and decode the same fields in one fixed order. Reading only
 * works while both sequences match exactly: nullable scalars and nested objects carry a leading
 * int marker, and each list carries a leading size.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable


import ooo.just.common.entities.City
import ooo.just.common.entities.Country
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.Rank
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.search.ValorantFilterEntity

/**
 * Each list pairs a value with a Boolean; this class never reads the flag and passes every pair
 * through unchanged, as it does with ageRange.
 */
data class ValorantFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val highestRank: Rank?,
    val characters: List<Pair<ValorantCharacter, Boolean>>,
    val teamRoles: List<Pair<ValorantTeamRole, Boolean>>,
    val ageRange: Pair<Int, Int>?,
    val wage: Int?,
    val gender: Gender?,
    val yearsOfExperience: Int?,
    val bootcampExperience: Boolean?,
    val captainExperience: Boolean?,
    val coachExperience: Boolean?,
    val awayTournamentExperience: Boolean?,
    val readyToRelocation: Boolean?,
    val readyToTrainingInBootcamp: Boolean?,
    val readyToAwayTournaments: Boolean?,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
    val achievements: List<Pair<Achievement, Boolean>>,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
    val includeAmateurs: Boolean
) : Parcelable, Mapping<ValorantFilterEntity> {

    /**
     * Builds the Android-side object from the domain entity: each nested value is rebuilt with its
     * own entity constructor, a null stays null, and lists and scalars are handed over without
     * per-element conversion.
     */
    constructor(entity: ValorantFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        disabilitySearch = entity.disabilitySearch,
        limit = entity.limit,
        offset = entity.offset,
        query = entity.query,
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        league = entity.league?.let { League(it) },
        highestRank = entity.highestRank?.let { Rank(it) },
        characters = entity.characters,
        teamRoles = entity.teamRoles,
        ageRange = entity.ageRange,
        wage = entity.wage,
        gender = entity.gender,
        yearsOfExperience = entity.yearsOfExperience,
        bootcampExperience = entity.bootcampExperience,
        captainExperience = entity.captainExperience,
        coachExperience = entity.coachExperience,
        awayTournamentExperience = entity.awayTournamentExperience,
        readyToRelocation = entity.readyToRelocation,
        readyToTrainingInBootcamp = entity.readyToTrainingInBootcamp,
        readyToAwayTournaments = entity.readyToAwayTournaments,
        jobStatuses = entity.jobStatuses,
        achievements = entity.achievements,
        tournamentExperience = entity.tournamentExperience,
        includeAmateurs = entity.includeAmateurs
    )

    /**
     * Inverse of the entity constructor: nested values are turned back with their entity property,
     * so a round trip keeps every field and null.
     */
    override fun getEntity(): ValorantFilterEntity =
        ValorantFilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.entity,
            city = city?.entity,
            league = league?.entity,
            highestRank = highestRank?.entity,
            ageRange = ageRange,
            wage = wage,
            gender = gender,
            yearsOfExperience = yearsOfExperience,
            bootcampExperience = bootcampExperience,
            captainExperience = captainExperience,
            coachExperience = coachExperience,
            awayTournamentExperience = awayTournamentExperience,
            readyToRelocation = readyToRelocation,
            readyToTrainingInBootcamp = readyToTrainingInBootcamp,
            readyToAwayTournaments = readyToAwayTournaments,
            includeAmateurs = includeAmateurs,
            characters = characters,
            teamRoles = teamRoles,
            jobStatuses = jobStatuses,
            achievements = achievements,
            tournamentExperience = tournamentExperience
        )

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order. A nullable value becomes a 0 marker alone, or a 1
     * marker followed by the value; for example limit = 20 writes 1 then 20, while a null limit
     * writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disciplineSlag)
        // Enums are written by constant name and read back with valueOf, which throws
        // IllegalArgumentException if the name no longer exists.
        dest.writeString(disabilitySearch.name)
        if (limit == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }
        if (offset == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }
        // writeString stores null natively, so query needs no marker.
        dest.writeString(query)
        // A nested Parcelable writes its own fields inline here, and the reader must hand the
        // parcel to that type's CREATOR at the same position.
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
        if (highestRank == null) dest.writeInt(0) else {
            dest.writeInt(1)
            highestRank.writeToParcel(dest, flags)
        }
        // Size first, so the reader knows how many items to pull. Each Pair goes through Java
        // serialization, so its components must be serializable too, or writeSerializable throws.
        dest.writeInt(characters.size)
        characters.forEach { dest.writeSerializable(it) }
        dest.writeInt(teamRoles.size)
        teamRoles.forEach { dest.writeSerializable(it) }
        // No marker: writeSerializable accepts null and readSerializable returns it, so a missing
        // age range round-trips as null.
        dest.writeSerializable(ageRange)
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
        // Nullable Booleans use two ints: null writes 0; true writes 1, 1; false writes 1, 0. The
        // reader treats any non-zero second int as true.
        if (bootcampExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (bootcampExperience) 1 else 0)
        }
        if (captainExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (captainExperience) 1 else 0)
        }
        if (coachExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (coachExperience) 1 else 0)
        }
        if (awayTournamentExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (awayTournamentExperience) 1 else 0)
        }
        if (readyToRelocation == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (readyToRelocation) 1 else 0)
        }
        if (readyToTrainingInBootcamp == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (readyToTrainingInBootcamp) 1 else 0)
        }
        if (readyToAwayTournaments == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (readyToAwayTournaments) 1 else 0)
        }
        dest.writeInt(jobStatuses.size)
        jobStatuses.forEach { dest.writeSerializable(it) }
        dest.writeInt(achievements.size)
        achievements.forEach { dest.writeSerializable(it) }
        dest.writeInt(tournamentExperience.size)
        tournamentExperience.forEach { dest.writeSerializable(it) }
        // Non-null, so it is stored as a bare 1 or 0 with no marker and must stay the last value
        // read.
        dest.writeInt(if (includeAmateurs) 1 else 0)
    }

    companion object {
        /**
         * The platform finds this field by reflection through the Parcelable contract, so JvmField
         * is what exposes it as a static field named CREATOR.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ValorantFilter> = object : Parcelable.Creator<ValorantFilter> {
            // Kotlin evaluates named arguments in the order they appear at the call site, so the
            // argument order here is the read order and must mirror writeToParcel. Reordering
            // these lines corrupts every following field.
            override fun createFromParcel(parcel: Parcel): ValorantFilter {
                return with(parcel) {
                    // In each `if (readInt() == 0) null else readInt()` the first call consumes
                    // the marker and the second consumes the value only when the marker is
                    // non-zero. The `!!` reads throw if the parcel holds null for disciplineSlag,
                    // disabilitySearch or a present gender. The casts after readSerializable check
                    // only that the object is a Pair; the element types are unchecked because of
                    // erasure.
                    ValorantFilter(
                        disciplineSlag = readString()!!,
                        disabilitySearch = DisabilitySearch.valueOf(readString()!!),
                        limit = if (readInt() == 0) null else readInt(),
                        offset = if (readInt() == 0) null else readInt(),
                        query = readString(),
                        country = if (readInt() == 0) null else Country.CREATOR.createFromParcel(this),
                        city = if (readInt() == 0) null else City.CREATOR.createFromParcel(this),
                        league = if (readInt() == 0) null else League.CREATOR.createFromParcel(this),
                        highestRank = if (readInt() == 0) null else Rank.CREATOR.createFromParcel(this),
                        characters = List(readInt()) { readSerializable() as Pair<ValorantCharacter, Boolean> },
                        teamRoles = List(readInt()) { readSerializable() as Pair<ValorantTeamRole, Boolean> },
                        ageRange = readSerializable() as Pair<Int, Int>?,
                        wage = if (readInt() == 0) null else readInt(),
                        gender = if (readInt() == 0) null else Gender.valueOf(readString()!!),
                        yearsOfExperience = if (readInt() == 0) null else readInt(),
                        bootcampExperience = if (readInt() == 0) null else (readInt() != 0),
                        captainExperience = if (readInt() == 0) null else (readInt() != 0),
                        coachExperience = if (readInt() == 0) null else (readInt() != 0),
                        awayTournamentExperience = if (readInt() == 0) null else (readInt() != 0),
                        readyToRelocation = if (readInt() == 0) null else (readInt() != 0),
                        readyToTrainingInBootcamp = if (readInt() == 0) null else (readInt() != 0),
                        readyToAwayTournaments = if (readInt() == 0) null else (readInt() != 0),
                        jobStatuses = MutableList(readInt()) { readSerializable() as Pair<JobStatus, Boolean> },
                        achievements = MutableList(readInt()) { readSerializable() as Pair<Achievement, Boolean> },
                        tournamentExperience = MutableList(readInt()) { readSerializable() as Pair<TournamentExperience, Boolean> },
                        includeAmateurs = readInt() != 0
                    )
                }
            }

            // Part of the Creator contract: it returns an array of the requested size filled with
            // nulls for the platform to populate.
            override fun newArray(size: Int): Array<ValorantFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
