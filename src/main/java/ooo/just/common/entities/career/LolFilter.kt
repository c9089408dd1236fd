/*
 * Holds a League of Legends player search filter: nullable criteria, paging values, and lists of
 * (option, Boolean) pairs. It converts to and from LolFilterEntity through the secondary
 * constructor and getEntity, and nested Country, City, League and Rank values are wrapped or
 * unwrapped on the way. It also implements Parcelable by hand. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because the stream has no field
 * names. Each nullable scalar or nested object is written as an int presence flag, 1 or 0, and the
 * value follows only when the flag is 1.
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
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.search.LolFilterEntity

/**
 * Each list element pairs an option with a Boolean, and that Boolean travels unchanged through the
 * entity and the parcel. Null fields mean the criterion is unset, while empty lists are encoded
 * with a zero count.
 */
data class LolFilter(
    val disciplineSlag: String,
    val disabilitySearch: DisabilitySearch,
    val limit: Int?,
    val offset: Int?,
    val query: String?,
    val country: Country?,
    val city: City?,
    val league: League?,
    val highestRank: Rank?,
    val teamRoles: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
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
) : Parcelable, Mapping<LolFilterEntity> {

    /**
     * Reads values in the order writeToParcel writes them, so adding, removing or reordering a
     * field in one place without the other shifts every later read. The first two reads use !!
     * because writeToParcel always writes non-null values there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        enumValueOf(parcel.readString()!!),
        when (parcel.readInt()) {
            // A flag of 0 means the value was absent, so nothing more is read for it. For example,
            // limit = 20 is stored as 1 then 20, and a null limit is stored as a single 0.
            0 -> null
            else -> parcel.readInt()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        parcel.readString(),
        when (parcel.readInt()) {
            // The nested object is rebuilt through its own CREATOR with no class name in the
            // stream. That works because writeToParcel calls the object's writeToParcel directly
            // rather than writeParcelable.
            0 -> null
            else -> Country.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> City.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> League.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> Rank.CREATOR.createFromParcel(parcel)
        },
        buildList {
            // The stored count comes first, followed by that many serialized Pair objects; a count
            // of 0 produces an empty list. Kotlin's Pair is Serializable, so each element
            // round-trips as a whole.
            repeat(parcel.readInt()) {
                // readSerializable returns Serializable, so the generic type cannot be checked at
                // runtime. A wrongly typed element would only fail later, when a component is
                // used.
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<LeagueOfLegendsTeamRole, Boolean>)
            }
        },
        @Suppress("UNCHECKED_CAST")
        (parcel.readSerializable() as Pair<Int, Int>?),
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        when (parcel.readInt()) {
            // Gender travels as its enum constant name. enumValueOf throws
            // IllegalArgumentException if the stored name no longer matches a constant.
            0 -> null
            else -> enumValueOf<Gender>(parcel.readString()!!)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        when (parcel.readInt()) {
            // Nullable Booleans take two ints: false is stored as 1, 0, true as 1, 1, and null as
            // a single 0.
            0 -> null
            else -> parcel.readInt() != 0
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        buildList {
            repeat(parcel.readInt()) {
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<JobStatus, Boolean>)
            }
        },
        buildList {
            repeat(parcel.readInt()) {
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<Achievement, Boolean>)
            }
        },
        buildList {
            repeat(parcel.readInt()) {
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<TournamentExperience, Boolean>)
            }
        },
        parcel.readInt() != 0,
    )

    /**
     * Nested entities are wrapped only when present, and a null entity field stays null. The lists
     * and ageRange are passed through as the same references.
     */
    constructor(entity: LolFilterEntity) : this(
        entity.disciplineSlag,
        entity.disabilitySearch,
        entity.limit,
        entity.offset,
        entity.query,
        entity.country?.let { Country(it) },
        entity.city?.let { City(it) },
        entity.league?.let { League(it) },
        entity.highestRank?.let { Rank(it) },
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
        entity.includeAmateurs,
    )

    /**
     * The entity constructor takes ageRange straight after highestRank and puts the lists last,
     * unlike this class. That is why the lists are passed by name, while the positional arguments
     * must follow the entity's parameter order.
     */
    override fun getEntity(): LolFilterEntity {
        // The entity parameter following includeAmateurs keeps its default value
        return LolFilterEntity(
            disciplineSlag,
            disabilitySearch,
            limit,
            offset,
            query,
            country?.getEntity(),
            city?.getEntity(),
            league?.getEntity(),
            highestRank?.getEntity(),
            ageRange,
            wage,
            gender,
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
            tournamentExperience = tournamentExperience,
        )
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes values in the order the Parcel constructor reads them, so any change here must be
     * mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(disciplineSlag)
        // Stores the enum by name, so renaming a DisabilitySearch constant makes older parcels
        // unreadable.
        parcel.writeString(disabilitySearch.name)
        if (limit != null) {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        } else {
            parcel.writeInt(0)
        }
        if (offset != null) {
            parcel.writeInt(1)
            parcel.writeInt(offset)
        } else {
            parcel.writeInt(0)
        }
        // writeString and readString handle null themselves, so query needs no presence flag.
        parcel.writeString(query)
        if (country != null) {
            parcel.writeInt(1)
            country.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (city != null) {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (league != null) {
            parcel.writeInt(1)
            league.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (highestRank != null) {
            parcel.writeInt(1)
            highestRank.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // The size prefix tells the reader how many serialized pairs to read back.
        parcel.writeInt(teamRoles.size)
        teamRoles.forEach { parcel.writeSerializable(it) }
        // ageRange has no presence flag because writeSerializable accepts null and
        // readSerializable returns it.
        parcel.writeSerializable(ageRange)
        if (wage != null) {
            parcel.writeInt(1)
            parcel.writeInt(wage)
        } else {
            parcel.writeInt(0)
        }
        if (gender != null) {
            parcel.writeInt(1)
            parcel.writeString(gender.name)
        } else {
            parcel.writeInt(0)
        }
        if (yearsOfExperience != null) {
            parcel.writeInt(1)
            parcel.writeInt(yearsOfExperience)
        } else {
            parcel.writeInt(0)
        }
        if (bootcampExperience != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (bootcampExperience) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (captainExperience != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (captainExperience) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (coachExperience != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (coachExperience) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (awayTournamentExperience != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (awayTournamentExperience) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (readyToRelocation != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (readyToRelocation) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (readyToTrainingInBootcamp != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (readyToTrainingInBootcamp) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (readyToAwayTournaments != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (readyToAwayTournaments) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(jobStatuses.size)
        jobStatuses.forEach { parcel.writeSerializable(it) }
        parcel.writeInt(achievements.size)
        achievements.forEach { parcel.writeSerializable(it) }
        parcel.writeInt(tournamentExperience.size)
        tournamentExperience.forEach { parcel.writeSerializable(it) }
        // includeAmateurs is non-null, so it is written as a bare 1 or 0 with no flag, and it is
        // the last value in the stream.
        parcel.writeInt(if (includeAmateurs) 1 else 0)
    }

    /**
     * Delegates to the Parcel constructor, so all decoding rules live in that constructor.
     */
    class Creator : Parcelable.Creator<LolFilter> {
        override fun createFromParcel(parcel: Parcel): LolFilter {
            return LolFilter(parcel)
        }

        override fun newArray(size: Int): Array<LolFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LolFilter> = Creator()
    }
}
