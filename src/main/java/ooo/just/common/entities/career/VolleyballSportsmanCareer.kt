/*
 * Converts a volleyball career between its domain entity, VolleyballCareerEntity, and a Parcelable
 * model. The secondary constructor and getEntity map the fields in the same order in both
 * directions, and nested objects go through their own entity conversions. writeToParcel and
 * CREATOR.createFromParcel must keep one identical field order, because Parcel reads are
 * positional. Each nullable field is stored as a 0/1 presence flag followed by its value.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.entities.career.VolleyballCareerEntity
import kotlinx.parcelize.parcelableCreator

/**
 * Карьера волейболиста
 * @see VolleyballCareerEntity
 */
data class VolleyballSportsmanCareer(
    val teamRole: VolleyballTeamRole?,
    val matchesPlayed: Int?,
    val weight: Int,
    val height: Int,
    val discipline: Discipline?,
    val league: League?,
    val user: User?
): CareerParcelable(), Mapping<VolleyballCareerEntity> {

    /**
     * Builds the model from the domain entity, wrapping each nested entity with its own
     * constructor and leaving absent ones null.
     */
    constructor(entity: VolleyballCareerEntity): this(
        entity.teamRole,
        entity.matchesPlayed,
        entity.weight,
        entity.height,
        entity.discipline?.run(::Discipline),
        entity.league?.run(::League),
        entity.user?.run(::User)
    )

    /**
     * Mirrors the entity constructor field by field, unwrapping nested models through their entity
     * property.
     */
    override fun getEntity() = VolleyballCareerEntity(
        teamRole,
        matchesPlayed,
        weight,
        height,
        discipline?.entity,
        league?.entity,
        user?.entity
    )

    override fun describeContents() = 0

    /**
     * Weight and height are non-null and written bare, and every other field gets a presence flag
     * first. For example, a null teamRole and matchesPlayed 12 produce the ints 0, 1, 12 before
     * weight.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (teamRole == null)
            writeInt(0)
        else {
            writeInt(1)
            // The enum is written by name so createFromParcel can restore it with valueOf, which
            // throws on a name the enum does not have.
            writeString(teamRole.name)
        }
        if (matchesPlayed == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(matchesPlayed)
        }
        writeInt(weight)
        writeInt(height)
        if (discipline == null)
            writeInt(0)
        else {
            writeInt(1)
            discipline.writeToParcel(this, flags)
        }
        if (league == null)
            writeInt(0)
        else {
            writeInt(1)
            league.writeToParcel(this, flags)
        }
        if (user == null)
            writeInt(0)
        else {
            writeInt(1)
            user.writeToParcel(this, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VolleyballSportsmanCareer> {

            // Kotlin evaluates named arguments in the order written, so each flag readInt is
            // consumed just before the value it guards, matching the layout of writeToParcel.
            override fun createFromParcel(parcel: Parcel) = VolleyballSportsmanCareer(
                teamRole = if (parcel.readInt() == 0) null else VolleyballTeamRole.valueOf(
                    parcel.readString()!!
                ),
                matchesPlayed = if (parcel.readInt() == 0) null else parcel.readInt(),
                weight = parcel.readInt(),
                height = parcel.readInt(),
                discipline = if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(
                    parcel
                ),
                league = if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(
                    parcel
                ),
                user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(
                    parcel
                )
            )

            // Only allocates a null-filled array of the requested size, as the Parcelable contract
            // needs for array unparceling.
            override fun newArray(size: Int) = arrayOfNulls<VolleyballSportsmanCareer?>(size)
        }
    }
}
