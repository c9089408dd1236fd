/*
 * Holds a basketball player's physical data and match statistics. It converts to and from the
 * domain BasketballCareerEntity and writes itself into an Android Parcel by hand. The entity
 * constructor and getEntity form a round trip, wrapping or unwrapping the nested discipline,
 * league and user. writeToParcel and Creator.createFromParcel must agree field by field. Each
 * nullable field is preceded by an int flag, 0 for null and 1 for present, while height and weight
 * are written bare. Adding, removing or reordering a field means editing both sides together, or
 * every later read shifts.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.career.BasketballCareerEntity
import kotlinx.parcelize.parcelableCreator

@Suppress("MemberVisibilityCanBePrivate")
data class BasketballSportsmanCareer(
    val height: Int,
    val matchesPlayed: Int?,
    val strongArm: StrongArm?,
    val teamRole: BasketballTeamRole?,
    val weight: Int,
    val minutesOnTheField: Int?,
    val passes: Int?,
    val points: Int?,
    val rebounds: Int?,
    val steals: Int?,
    val discipline: Discipline?,
    val league: League?,
    val user: User?
) : CareerParcelable(), Mapping<BasketballCareerEntity> {
    /**
     * Builds the model from a domain entity: scalars and enums are copied as they are, and
     * discipline, league and user are wrapped in their model types only when non-null.
     */
    constructor(entity: BasketballCareerEntity) : this(
        height = entity.height,
        matchesPlayed = entity.matchesPlayed,
        strongArm = entity.strongArm,
        teamRole = entity.teamRole,
        weight = entity.weight,
        minutesOnTheField = entity.minutesOnTheField,
        passes = entity.passes,
        points = entity.points,
        rebounds = entity.rebounds,
        steals = entity.steals,
        discipline = entity.discipline?.let { Discipline(it) },
        league = entity.league?.let { League(it) },
        user = entity.user?.let { User(it) }
    )

    /**
     * Reverse mapping of the entity constructor; each nested model hands back its own entity, and
     * a null nested value stays null.
     */
    override fun getEntity(): BasketballCareerEntity =
        BasketballCareerEntity(
            height = height,
            matchesPlayed = matchesPlayed,
            strongArm = strongArm,
            teamRole = teamRole,
            weight = weight,
            minutesOnTheField = minutesOnTheField,
            passes = passes,
            points = points,
            rebounds = rebounds,
            steals = steals,
            discipline = discipline?.entity,
            league = league?.entity,
            user = user?.entity
        )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks for the creator by that name.
        @JvmField
        val CREATOR: Parcelable.Creator<BasketballSportsmanCareer> = Creator()
    }

    class Creator : Parcelable.Creator<BasketballSportsmanCareer> {
        override fun createFromParcel(parcel: Parcel): BasketballSportsmanCareer {
            val height = parcel.readInt()
            // The presence flag is read first, and on 0 the value int is not read at all. A parcel
            // holding 1, 12 gives matchesPlayed = 12; a parcel holding 0 gives null, and the next
            // int is taken as strongArm's flag.
            val matchesPlayed = if (parcel.readInt() == 0) null else parcel.readInt()
            val strongArm =
                if (parcel.readInt() == 0) null else StrongArm.valueOf(parcel.readString()!!)
            val teamRole =
                if (parcel.readInt() == 0) null else BasketballTeamRole.valueOf(parcel.readString()!!)
            val weight = parcel.readInt()
            val minutesOnTheField = if (parcel.readInt() == 0) null else parcel.readInt()
            val passes = if (parcel.readInt() == 0) null else parcel.readInt()
            val points = if (parcel.readInt() == 0) null else parcel.readInt()
            val rebounds = if (parcel.readInt() == 0) null else parcel.readInt()
            val steals = if (parcel.readInt() == 0) null else parcel.readInt()
            val discipline = if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(
                parcel
            )
            val league = if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel)
            // User is read through the Parcelize-generated creator, while Discipline and League
            // supply a CREATOR field directly.
            val user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel)
            return BasketballSportsmanCareer(
                height,
                matchesPlayed,
                strongArm,
                teamRole,
                weight,
                minutesOnTheField,
                passes,
                points,
                rebounds,
                steals,
                discipline,
                league,
                user
            )
        }

        override fun newArray(size: Int): Array<BasketballSportsmanCareer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in exactly the order createFromParcel reads: height, matchesPlayed, strongArm,
     * teamRole, weight, the five statistics, discipline, league, user.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(height)
        if (matchesPlayed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The null check smart-casts the Int? property, so the plain Int overload is used.
            dest.writeInt(matchesPlayed)
        }
        if (strongArm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(strongArm.name)
        }
        if (teamRole == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(teamRole.name)
        }
        dest.writeInt(weight)
        if (minutesOnTheField == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minutesOnTheField)
        }
        if (passes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(passes)
        }
        if (points == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(points)
        }
        if (rebounds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rebounds)
        }
        if (steals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(steals)
        }
        if (discipline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested objects are written inline after the flag, with no class name, so the reader
            // must already know the concrete type it expects.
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
}
