/*
 * Carries an ice hockey player's career, including role, stronger arm and match statistics,
 * between the domain IceHockeyCareerEntity and an Android Parcel. Building from an entity wraps
 * the nested discipline, league and user, and getEntity unwraps them in the same argument order.
 * writeToParcel emits the eleven properties in declaration order, guarding each nullable one with
 * a 0/1 int. createFromParcel consumes them in exactly that order, so the two must change
 * together.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import kotlinx.parcelize.parcelableCreator

data class IceHockeySportsmanCareer(
    val teamRole: IceHockeyTeamRole?,
    val strongArm: StrongArm?,
    val matchesPlayed: Int?,
    val goals: Int?,
    val passes: Int?,
    val minutesOnTheField: Int?,
    val weight: Int,
    val height: Int,
    val discipline: Discipline?,
    val league: League?,
    val user: User?
) : CareerParcelable(), Mapping<IceHockeyCareerEntity> {
    /**
     * Arguments are positional, so this order must match the primary constructor. Swapping goals
     * and passes, both Int?, would still compile but would silently exchange the values.
     */
    constructor(entity: IceHockeyCareerEntity) : this(
        entity.teamRole,
        entity.strongArm,
        entity.matchesPlayed,
        entity.goals,
        entity.passes,
        entity.minutesOnTheField,
        entity.weight,
        entity.height,
        entity.discipline?.let { Discipline(it) },
        entity.league?.let { League(it) },
        entity.user?.let { User(it) }
    )

    override fun getEntity(): IceHockeyCareerEntity = IceHockeyCareerEntity(
        this.teamRole,
        this.strongArm,
        this.matchesPlayed,
        this.goals,
        this.passes,
        this.minutesOnTheField,
        this.weight,
        this.height,
        this.discipline?.getEntity(),
        this.league?.getEntity(),
        this.user?.getEntity()
    )

    override fun describeContents(): Int = 0

    /**
     * Each nullable statistic takes one int when null and two when present. For example, goals 3
     * and passes null write 1, 3, 0. Enums are written as the strings of their constant names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (teamRole == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(teamRole.name)
        }
        if (strongArm == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(strongArm.name)
        }
        if (matchesPlayed == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(matchesPlayed)
        }
        if (goals == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(goals)
        }
        if (passes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(passes)
        }
        if (minutesOnTheField == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(minutesOnTheField)
        }
        // There is no presence flag here. Weight and height are non-null, and the reader takes
        // them as two bare ints right after minutesOnTheField.
        dest.writeInt(weight)
        dest.writeInt(height)
        if (discipline == null) dest.writeInt(0) else {
            dest.writeInt(1)
            discipline.writeToParcel(dest, flags)
        }
        if (league == null) dest.writeInt(0) else {
            dest.writeInt(1)
            league.writeToParcel(dest, flags)
        }
        if (user == null) dest.writeInt(0) else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<IceHockeySportsmanCareer> {
        /**
         * Kotlin evaluates these arguments left to right, which lets each readInt consume a flag
         * and then its value in the order writeToParcel wrote them. valueOf throws if a written
         * name no longer matches a constant, and the !! throws if the string read back is null.
         */
        override fun createFromParcel(parcel: Parcel): IceHockeySportsmanCareer =
            IceHockeySportsmanCareer(
                if (parcel.readInt() == 0) null else
                    IceHockeyTeamRole.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else
                    StrongArm.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else
                    Discipline.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else
                    League.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else
                    parcelableCreator<User>().createFromParcel(parcel)
            )

        /**
         * Returns an array of the requested length filled with nulls, which the Parcelable.Creator
         * contract uses when reading typed arrays.
         */
        override fun newArray(size: Int): Array<IceHockeySportsmanCareer?> = arrayOfNulls(size)
    }
}
