/*
 * Holds a player's Overwatch career profile as an Android Parcelable that converts to and from
 * OverwatchCareerEntity. The secondary constructor wraps nested entity values (rank, discipline,
 * league, user) into their parcelable counterparts, and getEntity unwraps them again. The flag
 * lists and booleans pass through unchanged in both directions. writeToParcel and
 * Creator.createFromParcel must handle fields in exactly the same order, writing an int presence
 * flag before each nullable value and a count before each list.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.Rank
import ooo.just.common.entities.User
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.OverwatchCareerEntity
import kotlinx.parcelize.parcelableCreator

/**
 * Each of the four flag-list defaults pairs every value of its enum, in values() order, with
 * false, so a new career starts with every option present but unselected.
 */
data class OverwatchCareer(
    val nickname: String?,
    val highestMmr: Int?,
    @Suppress("MemberVisibilityCanBePrivate")
    val teamRole: List<Pair<OverwatchTeamRole, Boolean>> = OverwatchTeamRole.values().map { Pair(it, false) },
    val highestRank: Rank? = null,
    @Suppress("MemberVisibilityCanBePrivate")
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { Pair(it, false) },
    @Suppress("MemberVisibilityCanBePrivate")
    val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { Pair(it, false) },
    @Suppress("MemberVisibilityCanBePrivate")
    val platforms: List<Pair<Platform, Boolean>> = Platform.values().map { Pair(it, false) },
    val awayTournamentExperience: Boolean,
    val captainExperience: Boolean,
    val coachExperience: Boolean,
    val bootcampExperience: Boolean,
    val awayTournaments: Boolean,
    val trainingInBootcamp: Boolean,
    val relocation: Boolean,
    val discipline: Discipline?,
    val league: League?,
    val user: User?
) : CareerParcelable(),
    Mapping<OverwatchCareerEntity> {

    // Nullable nested entities stay null; non-null ones are wrapped in Rank, Discipline, League or
    // User. The lists are reused as they are.
    constructor(entity: OverwatchCareerEntity) : this(
        nickname = entity.nickname,
        highestMmr = entity.highestMmr,
        teamRole = entity.teamRole,
        highestRank = entity.highestRank?.let { Rank(it) },
        tournamentExperience = entity.tournamentExperience,
        achievement = entity.achievement,
        platforms = entity.platforms,
        awayTournamentExperience = entity.awayTournamentExperience,
        captainExperience = entity.captainExperience,
        coachExperience = entity.coachExperience,
        bootcampExperience = entity.bootcampExperience,
        awayTournaments = entity.awayTournaments,
        trainingInBootcamp = entity.trainingInBootcamp,
        relocation = entity.relocation,
        discipline = entity.discipline?.let { Discipline(it) },
        league = entity.league?.let { League(it) },
        user = entity.user?.let { User(it) }
    )

    // Inverse of the entity constructor: nested values are unwrapped with their own getEntity, and
    // null stays null.
    override fun getEntity() = OverwatchCareerEntity(
        nickname = nickname,
        highestMmr = highestMmr,
        teamRole = teamRole,
        highestRank = highestRank?.getEntity(),
        tournamentExperience = tournamentExperience,
        achievement = achievement,
        platforms = platforms,
        awayTournamentExperience = awayTournamentExperience,
        captainExperience = captainExperience,
        coachExperience = coachExperience,
        bootcampExperience = bootcampExperience,
        awayTournaments = awayTournaments,
        trainingInBootcamp = trainingInBootcamp,
        relocation = relocation,
        discipline = discipline?.getEntity(),
        league = league?.getEntity(),
        user = user?.getEntity()
    )

    // Zero tells Android the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        // A null MMR writes only the flag 0. A value such as 42 writes 1 and then 42, so the
        // reader knows whether a second int follows.
        if (highestMmr == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(highestMmr)
        }
        // The size comes first so the reader knows how many items to read. Each Pair is written
        // with writeSerializable, which works because kotlin.Pair is Serializable.
        dest.writeInt(teamRole.size)
        teamRole.forEach {
            dest.writeSerializable(it)
        }
        if (highestRank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After flag 1, the rank appends its own fields. The reader consumes them through
            // Rank.CREATOR at the same position.
            highestRank.writeToParcel(dest, flags)
        }
        dest.writeInt(tournamentExperience.size)
        tournamentExperience.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(achievement.size)
        achievement.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(platforms.size)
        platforms.forEach {
            dest.writeSerializable(it)
        }
        // Booleans are stored as 1 or 0. The reader treats any nonzero int as true.
        dest.writeInt(if (awayTournamentExperience) 1 else 0)
        dest.writeInt(if (captainExperience) 1 else 0)
        dest.writeInt(if (coachExperience) 1 else 0)
        dest.writeInt(if (bootcampExperience) 1 else 0)
        dest.writeInt(if (awayTournaments) 1 else 0)
        dest.writeInt(if (trainingInBootcamp) 1 else 0)
        dest.writeInt(if (relocation) 1 else 0)
        // Discipline, league and user each follow the same pattern: flag 0 for null, or flag 1 and
        // then the object's own fields.
        if (discipline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            discipline.writeToParcel(dest, flags)
        }
        if (league == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            league.writeToParcel(dest, flags)
        }
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<OverwatchCareer> {

        /**
         * Kotlin evaluates named arguments in the order they are written, so this argument list is
         * the read order. It must stay aligned with writeToParcel, or every later read lands on
         * the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): OverwatchCareer {
            return OverwatchCareer(
                nickname = parcel.readString(),
                highestMmr = if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                teamRole = MutableList(parcel.readInt()) {
                    parcel.readSerializable() as Pair<OverwatchTeamRole, Boolean>
                },
                highestRank = if (parcel.readInt() == 0) null else {
                    Rank.CREATOR.createFromParcel(parcel)
                },
                tournamentExperience = MutableList(parcel.readInt()) {
                    parcel.readSerializable() as Pair<TournamentExperience, Boolean>
                },
                achievement = MutableList(parcel.readInt()) {
                    parcel.readSerializable() as Pair<Achievement, Boolean>
                },
                platforms = MutableList(parcel.readInt()) {
                    parcel.readSerializable() as Pair<Platform, Boolean>
                },
                awayTournamentExperience = parcel.readInt() != 0,
                captainExperience = parcel.readInt() != 0,
                coachExperience = parcel.readInt() != 0,
                bootcampExperience = parcel.readInt() != 0,
                awayTournaments = parcel.readInt() != 0,
                trainingInBootcamp = parcel.readInt() != 0,
                relocation = parcel.readInt() != 0,
                discipline = if (parcel.readInt() == 0) null else {
                    Discipline.CREATOR.createFromParcel(parcel)
                },
                league = if (parcel.readInt() == 0) null else {
                    League.CREATOR.createFromParcel(parcel)
                },
                user = if (parcel.readInt() == 0) null else {
                    // User is rebuilt through kotlinx.parcelize's parcelableCreator rather than a
                    // CREATOR field, and it still relies on the preceding flag.
                    parcelableCreator<User>().createFromParcel(parcel)
                }
            )
        }

        /**
         * The array is only allocated; every slot starts null.
         */
        override fun newArray(size: Int): Array<OverwatchCareer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverwatchCareer> = Creator()
    }
}
