/*
 * Holds a Dota 2 player search filter as an Android Parcelable value and converts it to and from
 * Dota2FilterEntity. The secondary constructor builds it from an entity, wrapping country, city,
 * league and rank in their own Parcelable classes, and getEntity unwraps them again. writeToParcel
 * and CREATOR.createFromParcel share a positional format with no field names, so both must handle
 * fields in the same order with the same presence markers. A new constructor field needs a
 * matching step in all four places.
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
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.search.Dota2FilterEntity

/**
 * Each list pairs an option value with a Boolean flag. Nullable fields stay null through the
 * entity conversions and the parcel round trip.
 */
data class Dota2Filter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val highestRank: Rank?,
    val teamRoles: List<Pair<Dota2TeamRole, Boolean>>,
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
) : Parcelable, Mapping<Dota2FilterEntity> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dota2Filter> =
            object : Parcelable.Creator<Dota2Filter> {
                // Kotlin evaluates constructor arguments left to right, so the reads below run in
                // argument order and must mirror writeToParcel exactly. For a nullable Int, a
                // leading 0 means null and anything else means the value follows: limit 20 arrives
                // as 1, 20 and yields 20. For a nullable Boolean the second int is nonzero for
                // true. The !! and valueOf calls throw on a null string or an unknown enum name.
                override fun createFromParcel(parcel: Parcel): Dota2Filter {
                    return Dota2Filter(
                        parcel.readString()!!,
                        DisabilitySearch.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Rank.CREATOR.createFromParcel(parcel),
                        List(parcel.readInt()) {
                            // List(n) runs this block n times in order, each time reading one
                            // serialized pair. The cast only checks for Pair, because the type
                            // arguments are erased at runtime.
                            @Suppress("UNCHECKED_CAST")
                            parcel.readSerializable() as Pair<Dota2TeamRole, Boolean>
                        },
                        parcel.readSerializable() as Pair<Int, Int>?,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        List(parcel.readInt()) {
                            // Reads the count that writeToParcel wrote before the job statuses,
                            // then that many pairs.
                            @Suppress("UNCHECKED_CAST")
                            parcel.readSerializable() as Pair<JobStatus, Boolean>
                        },
                        List(parcel.readInt()) {
                            // Same count-then-items format, read for achievements.
                            @Suppress("UNCHECKED_CAST")
                            parcel.readSerializable() as Pair<Achievement, Boolean>
                        },
                        List(parcel.readInt()) {
                            // Same count-then-items format, read for tournament experience. The
                            // final int after this list is includeAmateurs, which has no presence
                            // marker.
                            @Suppress("UNCHECKED_CAST")
                            parcel.readSerializable() as Pair<TournamentExperience, Boolean>
                        },
                        parcel.readInt() != 0
                    )
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<Dota2Filter?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Copies each entity field by name. Country, city, league and rank are wrapped by their own
     * constructors only when present, so a null in the entity stays null here.
     */
    constructor(entity: Dota2FilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        disabilitySearch = entity.disabilitySearch,
        limit = entity.limit,
        offset = entity.offset,
        query = entity.query,
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        league = entity.league?.let { League(it) },
        highestRank = entity.highestRank?.let { Rank(it) },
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
     * The inverse of the entity constructor, unwrapping nested values through their entity
     * properties. Named arguments make the different argument order harmless.
     */
    override fun getEntity(): Dota2FilterEntity {
        return Dota2FilterEntity(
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
            teamRoles = teamRoles,
            jobStatuses = jobStatuses,
            achievements = achievements,
            tournamentExperience = tournamentExperience,
            includeAmateurs = includeAmateurs
        )
    }

    /**
     * Zero means the flattened form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside run the parcel is the receiver, so bare writeInt calls go to it, and this refers
        // to the parcel when nested objects write themselves.
        parcel.run {
            writeString(disciplineSlag)
            // The enum goes in by name and is read back with valueOf, so the constant names must
            // match on both sides.
            writeString(disabilitySearch.name)
            // Nullable numbers use a presence int, 0 for null or 1 followed by the value. limit is
            // a val, so the else branch smart-casts it to Int.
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

            // writeString accepts null and readString returns it, so query needs no presence
            // marker.
            writeString(query)

            // The nested object writes its fields inline with no class name, so the reader must
            // call Country.CREATOR directly, in this same position.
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

            if (highestRank == null) {
                writeInt(0)
            } else {
                writeInt(1)
                highestRank.writeToParcel(this, flags)
            }

            // Writes the size first so the reader knows how many serialized pairs follow.
            writeInt(teamRoles.size)
            teamRoles.forEach {
                writeSerializable(it)
            }

            // writeSerializable records null itself, which is why the reader casts the result to a
            // nullable Pair without a marker.
            writeSerializable(ageRange)

            if (wage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(wage)
            }

            // A present gender is written as a presence int followed by its enum name.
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

            // Nullable Booleans take one or two ints: null is 0, false is 1, 0, and true is 1, 1.
            if (bootcampExperience == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (bootcampExperience) 1 else 0)
            }

            if (captainExperience == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (captainExperience) 1 else 0)
            }

            if (coachExperience == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (coachExperience) 1 else 0)
            }

            if (awayTournamentExperience == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (awayTournamentExperience) 1 else 0)
            }

            if (readyToRelocation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (readyToRelocation) 1 else 0)
            }

            if (readyToTrainingInBootcamp == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (readyToTrainingInBootcamp) 1 else 0)
            }

            if (readyToAwayTournaments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (readyToAwayTournaments) 1 else 0)
            }

            // Job statuses use the same count-then-items format as team roles.
            writeInt(jobStatuses.size)
            jobStatuses.forEach {
                writeSerializable(it)
            }

            // Achievements follow job statuses, in the same format.
            writeInt(achievements.size)
            achievements.forEach {
                writeSerializable(it)
            }

            // Tournament experience is the last list, in the same format.
            writeInt(tournamentExperience.size)
            tournamentExperience.forEach {
                writeSerializable(it)
            }

            // includeAmateurs is non-null, so it is a single int, and the reader treats any
            // nonzero value as true.
            writeInt(if (includeAmateurs) 1 else 0)
        }
    }
}
