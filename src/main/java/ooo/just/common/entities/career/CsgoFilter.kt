/*
 * Carries a set of filter criteria for a discipline, converts it to and from the domain
 * CsgoFilterEntity, and flattens it into an Android Parcel. The Parcel path has two halves,
 * writeToParcel and Creator.createFromParcel, and they must handle the same fields in the same
 * order with the same encoding. Nullable scalars and nested objects are preceded by a 0/1 presence
 * flag, and lists are preceded by their size. Country, City, League and Rank write and read their
 * own parcel content.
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
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.search.CsgoFilterEntity

/**
 * Each list pairs an option with a Boolean, and the whole list is kept as-is through entity
 * conversion and parcelling.
 */
data class CsgoFilter(val disciplineSlag: String,
                      val disabilitySearch: DisabilitySearch,
                      val limit: Int?,
                      val offset: Int?,
                      val query: String?,
                      val country: Country?,
                      val city: City?,
                      val league: League?,
                      val highestRank: Rank?,
                      val teamRoles: List<Pair<CsgoTeamRole, Boolean>>,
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
                      val includeAmateurs: Boolean) : Parcelable, Mapping<CsgoFilterEntity> {
    /**
     * Copies the entity field by field and wraps the nested country, city, league and rank in
     * their own constructors only when they are non-null. The lists and the age-range Pair are
     * passed by reference.
     */
    constructor(entity: CsgoFilterEntity) : this(
            entity.disciplineSlag,
            entity.disabilitySearch,
            entity.limit,
            entity.offset,
            entity.query,
            entity.country?.let(::Country),
            entity.city?.let(::City),
            entity.league?.let(::League),
            entity.highestRank?.let(::Rank),
            entity.teamRoles,
            entity.ageRange,
            entity.wage,
            entity.gender,
            entity.yearsOfExperience,
            entity.bootcampExperience,
            entity.captainExperience,
            entity.coachExperience,
            entity.awayTournamentExperience,
            entity.readyToRelocation,
            entity.readyToTrainingInBootcamp,
            entity.readyToAwayTournaments,
            entity.jobStatuses,
            entity.achievements,
            entity.tournamentExperience,
            entity.includeAmateurs)

    /**
     * The positional arguments follow CsgoFilterEntity's constructor order, not this class's
     * property order; for example, gender comes right after city. The lists are passed by name, so
     * their position does not matter.
     */
    override fun getEntity() = CsgoFilterEntity(
            disciplineSlag,
            disabilitySearch,
            limit,
            offset,
            query,
            country?.entity,
            city?.entity,
            gender,
            league?.entity,
            highestRank?.entity,
            ageRange,
            wage,
            yearsOfExperience,
            bootcampExperience,
            captainExperience,
            coachExperience,
            awayTournamentExperience,
            readyToRelocation,
            readyToTrainingInBootcamp,
            readyToAwayTournaments,
            includeAmateurs,
            teamRoles = teamRoles,
            jobStatuses = jobStatuses,
            achievements = achievements,
            tournamentExperience = tournamentExperience
    )

    /**
     * Returns 0 because none of the fields are parcelled as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must be matched at the same position in
     * Creator.createFromParcel. The Parcel has no field tags, so a mismatch silently shifts every
     * value that follows it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disciplineSlag)
        // Stores the enum by its name, and the reader restores it with valueOf. Renaming an enum
        // constant therefore breaks reading of parcels that were written earlier.
        dest.writeString(disabilitySearch.name)

        // Uses presence-flag encoding. For example, limit = 20 writes 1 and then 20, while null
        // writes only 0. The reader checks the flag first and reads a value only when the flag is
        // nonzero.
        if (limit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }

        if (offset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offset)
        }

        // Written without a flag because writeString can store a null string itself.
        dest.writeString(query)

        // After the flag, the country writes its own fields into the same parcel. The reader hands
        // the parcel to Country.CREATOR at exactly this point.
        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            country.writeToParcel(dest, flags)
        }

        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }

        if (league == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            league.writeToParcel(dest, flags)
        }

        if (highestRank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highestRank.writeToParcel(dest, flags)
        }

        // Writes the size first so the reader knows how many entries to read. Each Pair goes
        // through Java serialization, which works because Kotlin's Pair is Serializable.
        dest.writeInt(teamRoles.size)
        teamRoles.forEach(dest::writeSerializable)

        // Written without a flag because writeSerializable encodes null itself, and the reader
        // casts the result back to a nullable Pair.
        dest.writeSerializable(ageRange)

        if (wage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(wage)
        }

        // A present gender is written as its enum name after the flag, just as disabilitySearch
        // is.
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }

        if (yearsOfExperience == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(yearsOfExperience)
        }

        // A nullable Boolean takes two ints. For example, true is written as 1, 1; false as 1, 0;
        // and null as a single 0.
        if (bootcampExperience == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (bootcampExperience) 1 else 0)
        }

        if (captainExperience == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (captainExperience) 1 else 0)
        }

        if (coachExperience == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (coachExperience) 1 else 0)
        }

        if (awayTournamentExperience == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (awayTournamentExperience) 1 else 0)
        }

        if (readyToRelocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (readyToRelocation) 1 else 0)
        }

        if (readyToTrainingInBootcamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (readyToTrainingInBootcamp) 1 else 0)
        }

        if (readyToAwayTournaments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (readyToAwayTournaments) 1 else 0)
        }

        // The three lists are written in the order job statuses, achievements, tournament
        // experience. Each one is size-prefixed in the same way as teamRoles.
        dest.writeInt(jobStatuses.size)
        jobStatuses.forEach(dest::writeSerializable)

        dest.writeInt(achievements.size)
        achievements.forEach(dest::writeSerializable)

        dest.writeInt(tournamentExperience.size)
        tournamentExperience.forEach(dest::writeSerializable)

        // This flag is non-nullable, so it is always written as a single int with no presence
        // flag.
        dest.writeInt(if (includeAmateurs) 1 else 0)
    }

    /**
     * Rebuilds a CsgoFilter from a parcel produced by writeToParcel. The instance used is the one
     * published through CREATOR.
     */
    class Creator : Parcelable.Creator<CsgoFilter> {
        /**
         * Kotlin evaluates the named arguments in the order they are written, so the sequence of
         * reads here must match the sequence of writes. In `if (parcel.readInt() == 0) null else
         * parcel.readInt()`, the first readInt consumes the presence flag and the second reads the
         * value only when the flag was 1.
         */
        override fun createFromParcel(parcel: Parcel) = CsgoFilter(
                disciplineSlag = parcel.readString(),
                disabilitySearch = DisabilitySearch.valueOf(parcel.readString()),
                limit = if (parcel.readInt() == 0) null else parcel.readInt(),
                offset = if (parcel.readInt() == 0) null else parcel.readInt(),
                query = parcel.readString(),
                country = if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
                city = if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
                league = if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel),
                highestRank = if (parcel.readInt() == 0) null else Rank.CREATOR.createFromParcel(parcel),
                teamRoles = MutableList(parcel.readInt()) { parcel.readSerializable() as Pair<CsgoTeamRole, Boolean> },
                ageRange = parcel.readSerializable() as Pair<Int, Int>?,
                wage = if (parcel.readInt() == 0) null else parcel.readInt(),
                gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()),
                yearsOfExperience = if (parcel.readInt() == 0) null else parcel.readInt(),
                bootcampExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                captainExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                coachExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                awayTournamentExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                readyToRelocation = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                readyToTrainingInBootcamp = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                readyToAwayTournaments = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                jobStatuses = MutableList(parcel.readInt()) { parcel.readSerializable() as Pair<JobStatus, Boolean> },
                achievements = MutableList(parcel.readInt()) { parcel.readSerializable() as Pair<Achievement, Boolean> },
                tournamentExperience = MutableList(parcel.readInt()) { parcel.readSerializable() as Pair<TournamentExperience, Boolean> },
                includeAmateurs = parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size filled with nulls, for Parcel code that reads
         * arrays of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<CsgoFilter?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CsgoFilter> = Creator()
    }
}
