/*
 * Holds a soccer player's career and converts it to and from a SoccerCareerEntity and an Android
 * Parcel. The secondary constructor and getEntity copy the same ten fields, converting the nested
 * discipline, league and user only when present. writeToParcel and createFromParcel must use the
 * same field order, with each nullable field preceded by an int flag: 0 for null, 1 when a value
 * follows. Adding or reordering a field means changing both methods together.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.entities.career.SoccerCareerEntity
import kotlinx.parcelize.parcelableCreator

data class SoccerSportsmanCareer(

    val teamRole: SoccerTeamRole?,

    val strongLeg: StrongLeg?,

    val matchesPlayed: Int?,

    val goals: Int?,

    val passes: Int?,

    val weight: Int,

    val height: Int,

    val discipline: Discipline?,

    val league: League?,

    val user: User?

) : CareerParcelable(), Mapping<SoccerCareerEntity> {

    /**
     * A null nested entity field stays null rather than being wrapped.
     */
    constructor(entity: SoccerCareerEntity) : this(
        entity.teamRole,
        entity.strongLeg,
        entity.matchesPlayed,
        entity.goals,
        entity.passes,
        entity.weight,
        entity.height,
        entity.discipline?.let { Discipline(it) },
        entity.league?.let { League(it) },
        entity.user?.let { User(it) }
    )

    /**
     * Inverse of the entity constructor; null nested objects stay null.
     */
    override fun getEntity(): SoccerCareerEntity =
        SoccerCareerEntity(
            teamRole = teamRole,
            strongLeg = strongLeg,
            matchesPlayed = matchesPlayed,
            goals = goals,
            passes = passes,
            weight = weight,
            height = height,
            discipline = discipline?.entity,
            league = league?.entity,
            user = user?.entity
        )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written by name, so a renamed constant makes valueOf throw when reading an
        // older parcel.
        teamRole?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        strongLeg?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        // Example: goals = 5 writes 1 then 5, while goals = null writes only 0, so the reader must
        // check the flag first.
        matchesPlayed?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        goals?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        passes?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // Weight and height are non-null, so they carry no flag.
        dest.writeInt(weight)

        dest.writeInt(height)

        // The nested object writes its fields right after the flag, and its creator must read
        // exactly those.
        discipline?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        league?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        user?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SoccerSportsmanCareer> {

        /**
         * Kotlin evaluates arguments left to right, so each flag is read before its value, in
         * writeToParcel's order.
         */
        override fun createFromParcel(parcel: Parcel): SoccerSportsmanCareer {
            return SoccerSportsmanCareer(
                if (0 == parcel.readInt()) null else SoccerTeamRole.valueOf(parcel.readString()!!),
                if (0 == parcel.readInt()) null else StrongLeg.valueOf(parcel.readString()!!),
                if (0 == parcel.readInt()) null else parcel.readInt(),
                if (0 == parcel.readInt()) null else parcel.readInt(),
                if (0 == parcel.readInt()) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (0 == parcel.readInt()) null else Discipline.CREATOR.createFromParcel(parcel),
                if (0 == parcel.readInt()) null else League.createFromParcel(parcel),
                if (0 == parcel.readInt()) null else parcelableCreator<User>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SoccerSportsmanCareer?> {
            return arrayOfNulls(size)
        }
    }
}
