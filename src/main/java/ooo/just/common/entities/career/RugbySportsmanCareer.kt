/*
 * Holds a rugby player's career profile and converts it to and from both the domain
 * RugbyCareerEntity and an Android Parcel. The secondary constructor and getEntity map the same
 * seven fields in both directions, converting nested Discipline, League and User through their own
 * entity mappings. writeToParcel and Creator.createFromParcel must use the same field order and
 * presence flags, so a new field needs matching changes in both.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.entities.career.RugbyCareerEntity
import kotlinx.parcelize.parcelableCreator

data class RugbySportsmanCareer(
        val teamRole: RugbyTeamRole?,
        val matchesPlayed: Int?,
        val weight: Int,
        val height: Int,
        val discipline: Discipline?,
        val league: League?,
        val user: User?
) : CareerParcelable(), Mapping<RugbyCareerEntity> {
    /**
     * Wraps each non-null nested entity in its parcelable type; a null nested entity stays null.
     */
    constructor(entity: RugbyCareerEntity) : this(
            entity.teamRole,
            entity.matchesPlayed,
            entity.weight,
            entity.height,
            entity.discipline?.let(::Discipline),
            entity.league?.let(::League),
            entity.user?.let(::User))

    override fun getEntity(): RugbyCareerEntity = RugbyCareerEntity(teamRole,
            matchesPlayed,
            weight,
            height,
            discipline?.getEntity(),
            league?.getEntity(),
            user?.getEntity())

    /**
     * Reads fields in the order writeToParcel writes them; weight and height have no flag because
     * they are never null.
     */
    class Creator : Parcelable.Creator<RugbySportsmanCareer> {
        // Each nullable field is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel) = RugbySportsmanCareer(
                with(parcel) { if (readInt() == 0) null else RugbyTeamRole.valueOf(readString()!!) },
                with(parcel) { if (readInt() == 0) null else readInt() },
                parcel.readInt(),
                parcel.readInt(),
                with(parcel) { if (readInt() == 0) null else Discipline.CREATOR.createFromParcel(this) },
                with(parcel) { if (readInt() == 0) null else League.CREATOR.createFromParcel(this) },
                with(parcel) { if (readInt() != 0) parcelableCreator<User>().createFromParcel(this) else null })

        override fun newArray(size: Int): Array<out RugbySportsmanCareer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RugbySportsmanCareer> = Creator()
    }

    final override fun describeContents(): Int = 0

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (teamRole == null) writeInt(0) else {
                writeInt(1)
                // The enum is stored by name and restored with valueOf, which throws if no
                // constant has that name.
                writeString(teamRole.name)
            }
            // For example, a null teamRole and matchesPlayed 12 write 0, then 1, then 12, before
            // weight.
            if (matchesPlayed == null) writeInt(0) else {
                writeInt(1)
                writeInt(matchesPlayed)
            }
            writeInt(weight)
            writeInt(height)
            if (discipline == null) writeInt(0) else {
                writeInt(1)
                discipline.writeToParcel(this, flags)
            }
            if (league == null) writeInt(0) else {
                writeInt(1)
                league.writeToParcel(this, flags)
            }
            if (user == null) writeInt(0) else {
                writeInt(1)
                user.writeToParcel(this, flags)
            }
        }
    }
}
