/*
 * Holds one set of player-search criteria and moves it between three forms: the domain
 * OverwatchFilterEntity, this class, and an Android Parcel. The secondary constructor and
 * getEntity map field by field in opposite directions, wrapping or unwrapping Country, City,
 * League and Rank along the way. writeToParcel and CREATOR.createFromParcel share one byte layout.
 * Each nullable scalar or nested object is a presence int followed by its value, and each list is
 * a count followed by its serialized pairs. Any field added, removed or reordered in one of these
 * two methods must be changed identically in the other.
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
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.search.OverwatchFilterEntity

/**
 * Each list pairs an enum option with a Boolean, and that Boolean is carried unchanged through the
 * entity mapping and the parcel. ageRange is a nullable pair of two Ints.
 */
data class OverwatchFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,

    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val highestRank: Rank?,
    val highestMmr: Int?,
    val teamRoles: List<Pair<OverwatchTeamRole, Boolean>>,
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
    val includeAmateurs: Boolean,
) : Parcelable, Mapping<OverwatchFilterEntity> {

    /**
     * Builds the nested wrappers only when the entity value is non-null, so a missing country
     * stays null instead of becoming an empty wrapper. The lists and pairs are assigned by
     * reference, so this object shares them with the entity.
     */
    constructor(entity: OverwatchFilterEntity) : this(
        disciplineSlag = entity.disciplineSlag,
        disabilitySearch = entity.disabilitySearch,
        limit = entity.limit,
        offset = entity.offset,
        query = entity.query,
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        league = entity.league?.let { League(it) },
        highestRank = entity.highestRank?.let { Rank(it) },
        highestMmr = entity.highestMmr,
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
        includeAmateurs = entity.includeAmateurs,
    )

    /**
     * Reverses the secondary constructor by taking each wrapper's entity, or null when the wrapper
     * is absent. The named arguments here are in a different order than in the constructor, which
     * is harmless because they are matched by name.
     */
    override fun getEntity(): OverwatchFilterEntity =
        OverwatchFilterEntity(
            disciplineSlag = disciplineSlag,
            disabilitySearch = disabilitySearch,
            limit = limit,
            offset = offset,
            query = query,
            country = country?.entity,
            city = city?.entity,
            league = league?.entity,
            highestMmr = highestMmr,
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
            teamRoles = teamRoles,
            jobStatuses = jobStatuses,
            achievements = achievements,
            tournamentExperience = tournamentExperience,
        )

    /**
     * Returns 0, declaring that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0
    /**
     * Writes in a fixed order that createFromParcel reads back step by step. For a nullable Int, a
     * value of 20 is written as 1 followed by 20, and null is written as a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(disciplineSlag)
            // The enum is stored by its constant name, and the reader restores it with valueOf.
            // The name written here must therefore exist in DisabilitySearch when the parcel is
            // read, or valueOf throws IllegalArgumentException.
            writeString(disabilitySearch.name)
            when (limit) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(limit)
                }
            }
            when (offset) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(offset)
                }
            }
            // writeString already encodes null, so query needs no separate presence flag.
            writeString(query)
            when (country) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // The nested object is written inline right after its flag. Country.CREATOR
                    // must consume exactly the bytes that Country.writeToParcel produces, or every
                    // later field is misread.
                    country.writeToParcel(dest, flags)
                }
            }
            when (city) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    city.writeToParcel(dest, flags)
                }
            }
            when (league) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    league.writeToParcel(dest, flags)
                }
            }
            when (highestRank) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    highestRank.writeToParcel(dest, flags)
                }
            }
            when (highestMmr) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(highestMmr)
                }
            }
            // The count goes first so that the reader knows how many serialized items follow.
            // Kotlin's Pair is Serializable, and the enum and Boolean inside it are too.
            writeInt(teamRoles.size)
            teamRoles.forEach { this.writeSerializable(it) }
            // There is no presence flag here, because writeSerializable writes a null marker for a
            // null value and readSerializable returns null for it.
            writeSerializable(ageRange)
            when (wage) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(wage)
                }
            }
            when (gender) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // Gender is stored by name, like disabilitySearch, but behind a flag because
                    // it is nullable.
                    writeString(gender.name)
                }
            }
            when (yearsOfExperience) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(yearsOfExperience)
                }
            }
            // A nullable Boolean takes up to two ints. Null is written as 0, false as 1 then 0,
            // and true as 1 then 1.
            when (bootcampExperience) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (bootcampExperience) 1 else 0)
                }
            }
            when (captainExperience) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (captainExperience) 1 else 0)
                }
            }
            when (coachExperience) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (coachExperience) 1 else 0)
                }
            }
            when (awayTournamentExperience) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (awayTournamentExperience) 1 else 0)
                }
            }
            when (readyToRelocation) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (readyToRelocation) 1 else 0)
                }
            }
            when (readyToTrainingInBootcamp) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (readyToTrainingInBootcamp) 1 else 0)
                }
            }
            when (readyToAwayTournaments) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(if (readyToAwayTournaments) 1 else 0)
                }
            }
            writeInt(jobStatuses.size)
            jobStatuses.forEach { this.writeSerializable(it) }
            writeInt(achievements.size)
            achievements.forEach { this.writeSerializable(it) }
            writeInt(tournamentExperience.size)
            tournamentExperience.forEach { this.writeSerializable(it) }
            // This field is non-null, so it is a bare 0 or 1 with no flag, and it must remain the
            // last value written.
            writeInt(if (includeAmateurs) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverwatchFilter> =
            object : Parcelable.Creator<OverwatchFilter> {
                // Kotlin evaluates arguments in the order they appear at the call site. That order
                // here matches the write order, so each read consumes the right bytes. Reordering
                // these named arguments would shift the reads even though the names still match.
                override fun createFromParcel(parcel: Parcel): OverwatchFilter =
                    OverwatchFilter(
                        disciplineSlag = parcel.readString()!!,
                        disabilitySearch = DisabilitySearch.valueOf(parcel.readString()!!),
                        limit = when (parcel.readInt()) {
                            // A flag of 0 means the field was absent. Any other flag means the
                            // next int is the value.
                            0 -> null
                            else -> parcel.readInt()
                        },
                        offset = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt()
                        },
                        query = parcel.readString(),
                        country = when (parcel.readInt()) {
                            // When the flag is set, the nested CREATOR reads the inline bytes that
                            // country.writeToParcel wrote.
                            0 -> null
                            else -> Country.CREATOR.createFromParcel(parcel)
                        },
                        city = when (parcel.readInt()) {
                            0 -> null
                            else -> City.CREATOR.createFromParcel(parcel)
                        },
                        league = when (parcel.readInt()) {
                            0 -> null
                            else -> League.CREATOR.createFromParcel(parcel)
                        },
                        highestRank = when (parcel.readInt()) {
                            0 -> null
                            else -> Rank.CREATOR.createFromParcel(parcel)
                        },
                        highestMmr = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt()
                        },
                        teamRoles = buildList {
                            // The size comes first, then exactly that many items are read. Generic
                            // types are erased, so the cast checks only that each item is a Pair.
                            val size = parcel.readInt()
                            for (i in 0 until size) add(
                                parcel.readSerializable() as Pair<OverwatchTeamRole, Boolean>
                            )
                        },
                        ageRange = parcel.readSerializable() as Pair<Int, Int>?,
                        wage = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt()
                        },
                        gender = when (parcel.readInt()) {
                            // This mirrors the writer by reading the flag and then the constant
                            // name for valueOf.
                            0 -> null
                            else -> Gender.valueOf(parcel.readString()!!)
                        },
                        yearsOfExperience = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt()
                        },
                        bootcampExperience = when (parcel.readInt()) {
                            // After the presence flag, any non-zero int reads as true. For
                            // example, the bytes 1, 0 give false and a lone 0 gives null.
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        captainExperience = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        coachExperience = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        awayTournamentExperience = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        readyToRelocation = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        readyToTrainingInBootcamp = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        readyToAwayTournaments = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        jobStatuses = buildList {
                            // Same layout as teamRoles: a count, then that many serialized pairs
                            // of JobStatus and Boolean.
                            val size = parcel.readInt()
                            for (i in 0 until size) add(
                                parcel.readSerializable() as Pair<JobStatus, Boolean>
                            )
                        },
                        achievements = buildList {
                            // Same count-then-items layout, holding pairs of Achievement and
                            // Boolean.
                            val size = parcel.readInt()
                            for (i in 0 until size) add(
                                parcel.readSerializable() as Pair<Achievement, Boolean>
                            )
                        },
                        tournamentExperience = buildList {
                            // Same count-then-items layout, holding pairs of TournamentExperience
                            // and Boolean.
                            val size = parcel.readInt()
                            for (i in 0 until size) add(
                                parcel.readSerializable() as Pair<TournamentExperience, Boolean>
                            )
                        },
                        includeAmateurs = parcel.readInt() != 0,
                    )

                // Returns an array of the requested size with every slot null, as
                // Parcelable.Creator requires.
                override fun newArray(size: Int): Array<OverwatchFilter?> = arrayOfNulls(size)
            }
    }
}
