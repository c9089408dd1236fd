/*
 * Converts a League of Legends career record between the domain entity and an Android Parcelable
 * so it can travel through a Parcel. The secondary constructor wraps each nullable nested entity
 * in its parcelable counterpart, and getEntity unwraps them back in the same field order.
 * writeToParcel and Creator.createFromParcel must agree on one fixed sequence: the nickname, three
 * size-prefixed lists of serialized pairs, a presence flag before each nullable nested object, and
 * seven booleans stored as ints. Adding or reordering a field means changing both methods the same
 * way, or every later read is misaligned.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.Rank
import ooo.just.common.entities.User
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import kotlinx.parcelize.parcelableCreator

data class LeagueOfLegendsCareer(

    val nickname: String?,
    val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
    val highestRank: Rank?,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
    val achievement: List<Pair<Achievement, Boolean>>,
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

) : CareerParcelable(), Mapping<LeagueOfLegendsCareerEntity> {

    /**
     * Maps the entity field by field; a missing nested entity stays null instead of becoming an
     * empty wrapper, so an entity without highestRank gives highestRank = null here.
     */
    constructor(
        entity: LeagueOfLegendsCareerEntity
    ) : this(
        entity.nickname,
        entity.teamRole,
        entity.highestRank?.let(::Rank),
        entity.tournamentExperience,
        entity.achievement,
        entity.awayTournamentExperience,
        entity.captainExperience,
        entity.coachExperience,
        entity.bootcampExperience,
        entity.awayTournaments,
        entity.trainingInBootcamp,
        entity.relocation,
        entity.discipline?.let(::Discipline),
        entity.league?.let(::League),
        entity.user?.let(::User)
    )

    /**
     * Reverses the entity constructor. The three lists are handed back as they are, and each
     * non-null wrapper yields its own entity.
     */
    override fun getEntity(): LeagueOfLegendsCareerEntity =
        LeagueOfLegendsCareerEntity(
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

    /**
     * Reports 0, meaning no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        // The count comes before the items so the reader can rebuild the list with List(size). Two
        // roles write 2 followed by two pairs, and an empty list writes only 0.
        dest.writeInt(teamRole.size)
        for (i in teamRole) {
            // Each Pair is written with Java serialization, so the values inside it must also be
            // serializable or the write throws.
            dest.writeSerializable(i)
        }
        // A 0 or 1 marker comes before each nullable object so the reader knows whether any object
        // bytes follow. The same pattern is used for discipline, league and user below.
        if (highestRank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highestRank.writeToParcel(dest, flags)
        }
        dest.writeInt(tournamentExperience.size)
        for (i in tournamentExperience) {
            dest.writeSerializable(i)
        }
        dest.writeInt(achievement.size)
        for (i in achievement) {
            dest.writeSerializable(i)
        }
        // Booleans are stored as 1 or 0 and read back as != 0.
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
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    class Creator : Parcelable.Creator<LeagueOfLegendsCareer> {

        override fun createFromParcel(
            parcel: Parcel
        ): LeagueOfLegendsCareer {
            val nickname = parcel.readString()
            // Because of erasure the cast checks only that the object is a Pair. A wrong element
            // type inside it surfaces later, when that element is used.
            val teamRole = List(parcel.readInt()) @Suppress("unchecked_cast") {
                parcel.readSerializable() as Pair<LeagueOfLegendsTeamRole, Boolean>
            }
            // The flag is read first. Rank's creator only runs when the flag is 1, so a null rank
            // consumes a single int.
            val highestRank =
                if (parcel.readInt() == 0) null else Rank.CREATOR.createFromParcel(parcel)
            val tournamentExperience = List(parcel.readInt()) @Suppress("unchecked_cast") {
                parcel.readSerializable() as Pair<TournamentExperience, Boolean>
            }
            val achievement = List(parcel.readInt()) @Suppress("unchecked_cast") {
                parcel.readSerializable() as Pair<Achievement, Boolean>
            }
            val awayTournamentExperience = parcel.readInt() != 0
            val captainExperience = parcel.readInt() != 0
            val coachExperience = parcel.readInt() != 0
            val bootcampExperience = parcel.readInt() != 0
            val awayTournaments = parcel.readInt() != 0
            val trainingInBootcamp = parcel.readInt() != 0
            val relocation = parcel.readInt() != 0
            val discipline =
                if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(parcel)
            val league = if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel)
            // User is rebuilt through parcelableCreator rather than a CREATOR field, yet it still
            // has to read exactly what user.writeToParcel wrote.
            val user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel)
            return LeagueOfLegendsCareer(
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

        /**
         * Returns an array of nulls for Parcel to fill when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<LeagueOfLegendsCareer?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LeagueOfLegendsCareer> = Creator()

    }
}
