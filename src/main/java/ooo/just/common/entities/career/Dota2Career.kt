/*
 * Models a Dota 2 career profile and moves it between three forms: the domain Dota2CareerEntity,
 * this class, and an Android Parcel. getEntity and the secondary constructor convert field by
 * field, wrapping or unwrapping the nested Rank, Discipline, League and User. writeToParcel and
 * CREATOR.createFromParcel form a hand-written pair that must agree on one fixed field order. In
 * that order, lists go as a count followed by items, and each nullable object goes as a 0/1
 * presence flag followed by its own data.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.Rank
import ooo.just.common.entities.User
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.Dota2CareerEntity
import kotlinx.parcelize.parcelableCreator

/**
 * By default, each list of pairs holds every enum value paired with false. A three-value enum
 * therefore starts as three unselected pairs.
 */
data class Dota2Career(
    val nickname: String?,
    val teamRole: List<Pair<Dota2TeamRole, Boolean>> = Dota2TeamRole.values().map { it to false },
    val highestRank: Rank? = null,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { it to false },
    val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { it to false },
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
) : CareerParcelable(), Mapping<Dota2CareerEntity> {

    // Nested wrappers are unwrapped through their entity property, and a null one stays null. The
    // lists and flags are passed through unchanged.
    override fun getEntity() = Dota2CareerEntity(
        nickname,
        teamRole,
        highestRank?.entity,
        tournamentExperience,
        achievement,
        awayTournamentExperience,
        captainExperience,
        coachExperience,
        bootcampExperience,
        awayTournaments,
        trainingInBootcamp,
        relocation,
        discipline?.entity,
        league?.entity,
        user?.entity
    )


    // Each nested entity is wrapped back into its model class only when it is non-null. This keeps
    // nullness symmetric with getEntity.
    constructor(entity: Dota2CareerEntity)
            : this(
        entity.nickname,
        entity.teamRole,
        entity.highestRank?.run { Rank(this) },
        entity.tournamentExperience,
        entity.achievement,
        entity.awayTournamentExperience,
        entity.captainExperience,
        entity.coachExperience,
        entity.bootcampExperience,
        entity.awayTournaments,
        entity.trainingInBootcamp,
        entity.relocation,
        entity.discipline?.run { Discipline(this) },
        entity.league?.run { League(this) },
        entity.user?.run { User(this) }
    )

    // Returns 0 because the written content is declared to carry no special objects such as file
    // descriptors.
    override fun describeContents() = 0

    // The write order here is the exact order that createFromParcel reads back. Reordering, adding
    // or removing a field on one side without the other shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(nickname)
            // Writing the size first lets the reader know how many items follow. For two roles,
            // this writes 2 and then two serialized pairs.
            writeInt(teamRole.size)
            teamRole.forEach { writeSerializable(it) }
            // A 0 alone marks null. A 1 is followed by the Rank's own parcel data, which
            // Rank.CREATOR later consumes.
            if (highestRank == null) writeInt(0)
            else {
                writeInt(1)
                highestRank.writeToParcel(this, flags)
            }
            writeInt(tournamentExperience.size)
            tournamentExperience.forEach { writeSerializable(it) }
            writeInt(achievement.size)
            achievement.forEach { writeSerializable(it) }
            // Booleans are written as ints, 1 for true and 0 for false.
            writeInt(if (awayTournamentExperience) 1 else 0)
            writeInt(if (captainExperience) 1 else 0)
            writeInt(if (coachExperience) 1 else 0)
            writeInt(if (bootcampExperience) 1 else 0)
            writeInt(if (awayTournaments) 1 else 0)
            writeInt(if (trainingInBootcamp) 1 else 0)
            writeInt(if (relocation) 1 else 0)
            // Discipline, League and User use the same presence-flag pattern as highestRank.
            if (discipline == null) writeInt(0)
            else {
                writeInt(1)
                discipline.writeToParcel(this, flags)
            }
            if (league == null) writeInt(0)
            else {
                writeInt(1)
                league.writeToParcel(this, flags)
            }
            if (user == null) writeInt(0)
            else {
                writeInt(1)
                user.writeToParcel(this, flags)
            }
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // rebuild parcelables.
    companion object CREATOR : Parcelable.Creator<Dota2Career> {
        override fun createFromParcel(parcel: Parcel): Dota2Career {
            return parcel.run {
                // Arguments are read in declaration order, so each readInt consumes exactly the
                // value that the matching write produced.
                Dota2Career(
                    readString(),
                    MutableList(readInt()) { readSerializable() as Pair<Dota2TeamRole, Boolean> },
                    when (readInt()) {
                        // Only 0 means absent. Any other flag value goes on to read a Rank.
                        0 -> null
                        else -> Rank.CREATOR.createFromParcel(this)
                    },
                    MutableList(readInt()) { readSerializable() as Pair<TournamentExperience, Boolean> },
                    MutableList(readInt()) { readSerializable() as Pair<Achievement, Boolean> },
                    when (readInt()) {
                        // Any non-zero int reads as true, not only 1.
                        0 -> false
                        else -> true
                    },
                    when (readInt()) {
                        0 -> false
                        else -> true
                    },
                    when (readInt()) {
                        0 -> false
                        else -> true
                    },
                    when (readInt()) {
                        0 -> false
                        else -> true
                    },
                    when (readInt()) {
                        0 -> false
                        else -> true
                    },
                    when (readInt()) {
                        0 -> false
                        else -> true
                    },
                    when (readInt()) {
                        0 -> false
                        else -> true
                    },
                    when (readInt()) {
                        0 -> null
                        else -> Discipline.CREATOR.createFromParcel(this)
                    },
                    when (readInt()) {
                        0 -> null
                        else -> League.CREATOR.createFromParcel(this)
                    },
                    when (readInt()) {
                        // User is read through the creator that kotlinx.parcelize resolves, rather
                        // than a CREATOR field named directly.
                        0 -> null
                        else -> parcelableCreator<User>().createFromParcel(this)
                    }
                )
            }
        }

        /**
         * Builds an array of the requested size with every slot null, as Parcelable.Creator
         * requires for array unmarshalling.
         */
        override fun newArray(size: Int) = arrayOfNulls<Dota2Career>(size)
    }
}
