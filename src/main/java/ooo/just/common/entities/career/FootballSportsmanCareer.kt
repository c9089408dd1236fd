/*
 * Holds a football player's career data in a form that can pass through an Android Parcel and
 * convert to and from the domain FootballCareerEntity. The secondary constructor wraps the
 * entity's nested discipline, league and user in their parcelable counterparts, and getEntity
 * unwraps them again, so the two directions mirror each other. writeToParcel and
 * CREATOR.createFromParcel share one field order, with a 0/1 presence int before each nullable
 * field, so a change to one must be made to the other at the same position.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.entities.career.FootballCareerEntity
import kotlinx.parcelize.parcelableCreator

data class FootballSportsmanCareer(
    val teamRole: FootballTeamRole?,
    val matchesPlayed: Int?,
    val weight: Int,
    val height: Int,
    val discipline: Discipline?,
    val league: League?,
    val user: User?
) : CareerParcelable(), Mapping<FootballCareerEntity> {
    /**
     * Null nested entities stay null and only present ones are wrapped, so a round trip through
     * getEntity keeps nulls in the same places.
     */
    constructor(entity: FootballCareerEntity) : this(
        entity.teamRole,
        entity.matchesPlayed,
        entity.weight,
        entity.height,
        entity.discipline?.let { Discipline(it) },
        entity.league?.let { League(it) },
        entity.user?.let { User(it) }
    )

    override fun getEntity(): FootballCareerEntity = FootballCareerEntity(
        this.teamRole,
        this.matchesPlayed,
        this.weight,
        this.height,
        this.discipline?.getEntity(),
        this.league?.getEntity(),
        this.user?.getEntity()
    )

    override fun describeContents(): Int = 0

    /**
     * Layout example: teamRole null, matchesPlayed 12, weight 80 and height 185 start the parcel
     * as the ints 0, 1, 12, 80, 185. Weight and height get no flag because they cannot be null.
     * Each nested object writes its own fields inline, right after its flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (teamRole == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(teamRole.name)
        }
        if (matchesPlayed == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(matchesPlayed)
        }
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

    companion object CREATOR : Parcelable.Creator<FootballSportsmanCareer> {
        /**
         * Arguments are evaluated left to right, so each flag is read just before its value.
         * valueOf throws if the written name matches no FootballTeamRole constant.
         */
        override fun createFromParcel(parcel: Parcel): FootballSportsmanCareer =
            FootballSportsmanCareer(
                if (parcel.readInt() == 0) null else
                    FootballTeamRole.valueOf(parcel.readString()!!),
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

        override fun newArray(size: Int): Array<FootballSportsmanCareer?> =
            arrayOfNulls(size)
    }
}
