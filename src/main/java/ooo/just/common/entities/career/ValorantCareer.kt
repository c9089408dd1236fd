/*
 * Holds a Valorant career profile, converts it to and from ValorantCareerEntity, and flattens it
 * into an Android Parcel. The secondary constructor and getEntity map the same fields in the same
 * order, wrapping or unwrapping the nested Rank, Discipline, League and User values. writeToParcel
 * and CREATOR.createFromParcel are a matched pair that write and read every field in one fixed
 * sequence, so adding, removing or reordering a field must be done in both at once. Each option
 * list is a list of enum value and selected-flag pairs.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.Rank
import ooo.just.common.entities.User
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.career.ValorantCareerEntity
import kotlinx.parcelize.parcelableCreator

// Option lists default to every value, each unselected.
data class ValorantCareer(val nickname: String?,
                          val mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>> = ValorantCharacter.entries.map { it to false },
                          val teamRole: List<Pair<ValorantTeamRole, Boolean>> = ValorantTeamRole.entries.map { it to false },
                          val highestRank: Rank? = null,
                          val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.entries.map { it to false },
                          val achievement: List<Pair<Achievement, Boolean>> = Achievement.entries.map { it to false },
                          val awayTournamentExperience: Boolean,
                          val captainExperience: Boolean,
                          val coachExperience: Boolean,
                          val bootcampExperience: Boolean,
                          val awayTournaments: Boolean,
                          val trainingInBootcamp: Boolean,
                          val relocation: Boolean,
                          val discipline: Discipline?,
                          val league: League?,
                          val user: User?) : CareerParcelable(), Mapping<ValorantCareerEntity> {

    // Passes the entity's lists through unchanged and wraps each nullable nested entity only when
    // present, so a null rank, discipline, league or user stays null.
    constructor(entity: ValorantCareerEntity) : this(
        entity.nickname,
        entity.mostPlayedCharacters,
        entity.teamRole,
        entity.highestRank?.let { Rank(it) },
        entity.tournamentExperience,
        entity.achievement,
        entity.awayTournamentExperience,
        entity.captainExperience,
        entity.coachExperience,
        entity.bootcampExperience,
        entity.awayTournaments,
        entity.trainingInBootcamp,
        entity.relocation,
        entity.discipline?.let { Discipline(it) },
        entity.league?.let { League(it) },
        entity.user?.let { User(it) },
    )

    // Does the reverse of the entity constructor, unwrapping each nested wrapper through its
    // entity property and keeping nulls as nulls.
    override fun getEntity(): ValorantCareerEntity =
        ValorantCareerEntity(
            nickname,
            mostPlayedCharacters,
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
            user?.entity,
        )

    override fun describeContents(): Int = 0

    // Every write here has a matching read in createFromParcel at the same position, and a
    // mismatch shifts all later reads onto the wrong data.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        // Each list is written as its size followed by one serialized Pair per element, which
        // works because Kotlin's Pair is Serializable. For example, three characters produce the
        // int 3 and then three serialized records.
        dest.writeInt(mostPlayedCharacters.size)
        mostPlayedCharacters.forEach { dest.writeSerializable(it) }
        dest.writeInt(teamRole.size)
        teamRole.forEach { dest.writeSerializable(it) }
        // A 0 or 1 marker precedes each nullable nested object, and the reader checks that marker
        // before calling the nested creator.
        if (highestRank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highestRank.writeToParcel(dest, flags)
        }
        dest.writeInt(tournamentExperience.size)
        tournamentExperience.forEach { dest.writeSerializable(it) }
        dest.writeInt(achievement.size)
        achievement.forEach { dest.writeSerializable(it) }
        // Booleans are stored as 1 or 0 ints, and the reader treats any nonzero value as true.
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
        // User is read back through parcelableCreator<User>() rather than a hand-written CREATOR,
        // but it still follows the same marker-then-payload layout.
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field on the class, which is where Android looks
         * when it unparcels a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ValorantCareer> = object : Parcelable.Creator<ValorantCareer> {

            // Kotlin evaluates constructor arguments left to right, so the reads run in exactly
            // the order writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): ValorantCareer =
                ValorantCareer(
                    source.readString(),
                    List(source.readInt()) { source.readSerializable() } as List<Pair<ValorantCharacter, Boolean>>,
                    List(source.readInt()) { source.readSerializable() } as List<Pair<ValorantTeamRole, Boolean>>,
                    if (source.readInt() == 0) null else Rank.CREATOR.createFromParcel(source),
                    List(source.readInt()) { source.readSerializable() } as List<Pair<TournamentExperience, Boolean>>,
                    List(source.readInt()) { source.readSerializable() } as List<Pair<Achievement, Boolean>>,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else Discipline.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else League.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else parcelableCreator<User>().createFromParcel(source)
                )

            // Returns an array of the requested size with every slot null, which the framework
            // then fills.
            override fun newArray(size: Int): Array<ValorantCareer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
