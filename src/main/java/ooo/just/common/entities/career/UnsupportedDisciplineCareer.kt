/*
 * Holds a player's career profile for a discipline outside the supported set, and converts it both
 * to and from its domain entity and an Android Parcel. The secondary constructor and getEntity map
 * field by field, wrapping or unwrapping the nested discipline and user. writeToParcel writes each
 * field in declaration order, and Creator.createFromParcel reads them back in that same order. Any
 * field added, removed or reordered must change both methods together, or every value after it
 * will be misread.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import kotlinx.parcelize.parcelableCreator

/**
 * Only nickname, server, the seven booleans, discipline and user lack defaults, so callers must
 * pass them explicitly, even as null; numeric stats and the two pair lists default to null.
 */
data class UnsupportedDisciplineCareer(
    val nickname: String?,
    val server: String?,
    val height: Int? = null,
    val weight: Int? = null,
    val matchesPlayed: Int? = null,
    val minutesOnTheField: Int? = null,
    val passes: Int? = null,
    val goals: Int? = null,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>>? = null,
    val achievement: List<Pair<Achievement, Boolean>>? = null,
    val awayTournamentExperience: Boolean?,
    val captainExperience: Boolean?,
    val coachExperience: Boolean?,
    val bootcampExperience: Boolean?,
    val awayTournaments: Boolean?,
    val trainingInBootcamp: Boolean?,
    val relocation: Boolean?,
    val discipline: Discipline?,
    val user: User?
) : Mapping<UnsupportedDisciplineCareerEntity>, CareerParcelable() {

    /**
     * Scalars and both lists are passed through unchanged from the entity, while discipline and
     * user are wrapped in their Discipline and User types only when the entity holds them.
     */
    constructor(entity: UnsupportedDisciplineCareerEntity) : this(
        nickname = entity.nickname,
        server = entity.server,
        height = entity.height,
        weight = entity.weight,
        matchesPlayed = entity.matchesPlayed,
        minutesOnTheField = entity.minutesOnTheField,
        passes = entity.passes,
        goals = entity.goals,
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
        user = entity.user?.let { User(it) })

    /**
     * Zero declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors the entity constructor, so an entity wrapped and then unwrapped keeps the same field
     * values. Nested objects are unwrapped through their own entity property.
     */
    override fun getEntity(): UnsupportedDisciplineCareerEntity = UnsupportedDisciplineCareerEntity(
        nickname = nickname,
        server = server,
        height = height,
        weight = weight,
        matchesPlayed = matchesPlayed,
        minutesOnTheField = minutesOnTheField,
        passes = passes,
        goals = goals,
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
        user = user?.entity)

    /**
     * Each nullable field is written as a presence flag followed, only when present, by its value.
     * For example, height 180 writes 1 then 180, while a null height writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        dest.writeString(server)
        if (height == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        if (weight == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
        if (matchesPlayed == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(matchesPlayed)
        }
        if (minutesOnTheField == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(minutesOnTheField)
        }
        if (passes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(passes)
        }
        if (goals == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(goals)
        }
        // A present list writes the flag, then its size, then one serialized pair per element. For
        // example, two entries write 1, 2, pair, pair, and the reader sizes its List from that
        // count.
        if (tournamentExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(tournamentExperience.size)
            for (pair in tournamentExperience) {
                dest.writeSerializable(pair)
            }
        }
        if (achievement == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(achievement.size)
            for (pair in achievement) {
                dest.writeSerializable(pair)
            }
        }
        // A Boolean becomes two ints when present: true writes 1,1 and false writes 1,0, while
        // null writes only 0. This keeps null distinct from false.
        if (awayTournamentExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (awayTournamentExperience) 1 else 0)
        }
        if (captainExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (captainExperience) 1 else 0)
        }
        if (coachExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (coachExperience) 1 else 0)
        }
        if (bootcampExperience == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (bootcampExperience) 1 else 0)
        }
        if (awayTournaments == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (awayTournaments) 1 else 0)
        }
        if (trainingInBootcamp == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (trainingInBootcamp) 1 else 0)
        }
        if (relocation == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (relocation) 1 else 0)
        }
        // The nested object writes its own fields directly after the flag, so its reader must
        // consume exactly what its writeToParcel produced.
        if (discipline == null) dest.writeInt(0) else {
            dest.writeInt(1)
            discipline.writeToParcel(dest, flags)
        }
        if (user == null) dest.writeInt(0) else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    /**
     * Kotlin evaluates named arguments in source order here, and that order matches the write
     * order. Each flag read therefore comes right before the value it guards.
     */
    class Creator : Parcelable.Creator<UnsupportedDisciplineCareer> {

        override fun createFromParcel(parcel: Parcel): UnsupportedDisciplineCareer = UnsupportedDisciplineCareer(
            nickname = parcel.readString(),
            server = parcel.readString(),
            height = if (parcel.readInt() == 0) null else parcel.readInt(),
            weight = if (parcel.readInt() == 0) null else parcel.readInt(),
            matchesPlayed = if (parcel.readInt() == 0) null else parcel.readInt(),
            minutesOnTheField = if (parcel.readInt() == 0) null else parcel.readInt(),
            passes = if (parcel.readInt() == 0) null else parcel.readInt(),
            goals = if (parcel.readInt() == 0) null else parcel.readInt(),
            tournamentExperience = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                // kotlin.Pair is Serializable, so each element comes back whole. Generic types are
                // erased at runtime, so the cast checks only that the object is a Pair.
                parcel.readSerializable() as Pair<TournamentExperience, Boolean>
            },
            achievement = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                parcel.readSerializable() as Pair<Achievement, Boolean>
            },
            awayTournamentExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            captainExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            coachExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            bootcampExperience = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            awayTournaments = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            trainingInBootcamp = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            relocation = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            discipline = if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(parcel),
            user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel)
        )

        /**
         * Returns an empty array of the requested size, which Parcelable.Creator requires for
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<UnsupportedDisciplineCareer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnsupportedDisciplineCareer> = Creator()
    }
}
