/*
 * Holds a player's career profile as an Android Parcelable data object and converts it both ways
 * to CsgoCareerEntity. The secondary constructor wraps the nested entities (rank, discipline,
 * league, user) in their parcelable counterparts, and getEntity unwraps them again. List and flag
 * fields pass through unchanged in both directions. writeToParcel and CREATOR.createFromParcel
 * must handle fields in exactly the same order: nickname, then three size-prefixed lists of
 * serialized pairs with the rank placed after the first, then seven boolean ints, then discipline,
 * league and user. Each nullable nested object is preceded by a 0/1 presence int.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.Rank
import ooo.just.common.entities.User
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.CsgoCareerEntity
import kotlinx.parcelize.parcelableCreator

/**
 * Default lists pair every enum constant with false, so a fresh career holds one entry per role,
 * tournament experience and achievement, each marked unselected. The seven Boolean flags,
 * nickname, discipline, league and user have no defaults and must be passed.
 */
data class CsgoCareer(
    val nickname: String?,
    val teamRole: List<Pair<CsgoTeamRole, Boolean>> = CsgoTeamRole.values().map { it to false },
    val highestRank: Rank? = null,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>> =
        TournamentExperience.values().map { it to false },
    val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
    /**
     * Experience of playing at away tournament
     */
    val awayTournamentExperience: Boolean,
    /**
     * Have the experience to be the captain of the team
     */
    val captainExperience: Boolean,
    /**
     * Have the experience to be the coach
     */
    val coachExperience: Boolean,
    val bootcampExperience: Boolean,
    val awayTournaments: Boolean,
    val trainingInBootcamp: Boolean,
    val relocation: Boolean,

    val discipline: Discipline?,

    val league: League?,
    val user: User?
) : CareerParcelable(), Mapping<CsgoCareerEntity> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CsgoCareer> = object : Parcelable.Creator<CsgoCareer> {
            override fun createFromParcel(parcel: android.os.Parcel): CsgoCareer {
                val nickname = parcel.readString()
                // Each list is read as an int count followed by that many serialized pairs; a
                // count of 3 reads three pairs. The unchecked cast relies on writeToParcel having
                // written pairs of the same enum type.
                val teamRole = List(parcel.readInt()) {
                    parcel.readSerializable() as Pair<CsgoTeamRole, Boolean>
                }
                // A presence int of 0 means null was written; any other value means the rank's own
                // fields follow and are read by Rank.CREATOR.
                val highestRank =
                    if (parcel.readInt() == 0) null else Rank.CREATOR.createFromParcel(parcel)
                val tournamentExperience = List(parcel.readInt()) {
                    parcel.readSerializable() as Pair<TournamentExperience, Boolean>
                }
                val achievement = List(parcel.readInt()) {
                    parcel.readSerializable() as Pair<Achievement, Boolean>
                }
                // Booleans travel as ints, and any nonzero value reads as true, matching the 1
                // that writeToParcel writes.
                val awayTournamentExperience = parcel.readInt() != 0
                val captainExperience = parcel.readInt() != 0
                val coachExperience = parcel.readInt() != 0
                val bootcampExperience = parcel.readInt() != 0
                val awayTournaments = parcel.readInt() != 0
                val trainingInBootcamp = parcel.readInt() != 0
                val relocation = parcel.readInt() != 0
                val discipline =
                    if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(parcel)
                val league =
                    if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel)
                // User is read through the parcelize creator lookup rather than a companion
                // CREATOR field.
                val user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel)
                return CsgoCareer(
                    nickname,
                    teamRole,
                    highestRank,
                    tournamentExperience,
                    achievement,
                    awayTournamentExperience,
                    captainExperience,
                    coachExperience,
                    bootcampExperience,
                    awayTournaments,
                    trainingInBootcamp,
                    relocation,
                    discipline,
                    league,
                    user
                )
            }

            override fun newArray(size: Int): Array<CsgoCareer?> = arrayOfNulls(size)
        }
    }

    // Builds the parcelable form from a domain entity. List fields are passed as given, while
    // nested entities are wrapped only when non-null, so a missing rank, discipline, league or
    // user stays null.
    constructor(entity: CsgoCareerEntity) : this(
        nickname = entity.nickname,
        teamRole = entity.teamRole,
        highestRank = entity.highestRank?.let { Rank(it) },
        tournamentExperience = entity.tournamentExperience,
        achievement = entity.achievement,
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

    // Reverses the entity constructor: nested parcelables are unwrapped through their entity
    // property, and null stays null.
    override fun getEntity(): CsgoCareerEntity =
        CsgoCareerEntity(
            nickname = nickname,
            teamRole = teamRole,
            highestRank = highestRank?.entity,
            tournamentExperience = tournamentExperience,
            achievement = achievement,
            awayTournamentExperience = awayTournamentExperience,
            captainExperience = captainExperience,
            coachExperience = coachExperience,
            bootcampExperience = bootcampExperience,
            awayTournaments = awayTournaments,
            trainingInBootcamp = trainingInBootcamp,
            relocation = relocation,
            discipline = discipline?.entity,
            league = league?.entity,
            user = user?.entity
        )

    // Returning 0 declares no special contents such as file descriptors.
    override fun describeContents(): Int = 0

    // The write order here is the wire format that createFromParcel reads back. Adding, removing
    // or reordering a write without the same change in the reader shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        // The size is written first so the reader knows how many pairs to deserialize; an empty
        // list writes just 0.
        dest.writeInt(teamRole.size)
        for (item in teamRole) {
            dest.writeSerializable(item)
        }
        // Nullable parcelables are prefixed with a presence flag
        if (highestRank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highestRank.writeToParcel(dest, flags)
        }
        dest.writeInt(tournamentExperience.size)
        for (item in tournamentExperience) {
            dest.writeSerializable(item)
        }
        dest.writeInt(achievement.size)
        for (item in achievement) {
            dest.writeSerializable(item)
        }
        // true is written as 1 and false as 0.
        dest.writeInt(if (awayTournamentExperience) 1 else 0)
        dest.writeInt(if (captainExperience) 1 else 0)
        dest.writeInt(if (coachExperience) 1 else 0)
        dest.writeInt(if (bootcampExperience) 1 else 0)
        dest.writeInt(if (awayTournaments) 1 else 0)
        dest.writeInt(if (trainingInBootcamp) 1 else 0)
        dest.writeInt(if (relocation) 1 else 0)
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
            // Returns early after the null flag because user is the last field, so nothing remains
            // to write.
            return
        }
        dest.writeInt(1)
        user.writeToParcel(dest, flags)
    }
}
