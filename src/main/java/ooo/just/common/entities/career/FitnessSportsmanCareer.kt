/*
 * Holds a fitness athlete's career profile, converts it to and from FitnessCareerEntity, and
 * writes itself into an Android Parcel by hand. writeToParcel emits the team-role count, each role
 * pair, then the scalar fields, with a presence flag before every nullable value. Creator reads
 * the same sequence back, so any change to the write order must be mirrored in createFromParcel.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.League
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.entities.career.FitnessCareerEntity
import kotlinx.parcelize.parcelableCreator

/**
 * By default every FitnessTeamRole entry is paired with false, so a new career lists all roles
 * with none selected.
 */
data class FitnessSportsmanCareer(
    val teamRole: List<Pair<FitnessTeamRole, Boolean>> = FitnessTeamRole.entries.map {
        it to false
    },
    val matchesPlayed: Int?,
    val weight: Int,
    val height: Int,
    val discipline: Discipline?,
    val league: League?,
    val user: User?
) : CareerParcelable(), Mapping<FitnessCareerEntity> {
    // Nested entities are wrapped in their parcelable counterparts only when present; null stays
    // null.
    constructor(entity: FitnessCareerEntity) : this(
        entity.teamRole,
        entity.matchesPlayed,
        entity.weight,
        entity.height,
        entity.discipline?.let { Discipline(it) },
        entity.league?.let { League(it) },
        entity.user?.let { User(it) }
    )

    // Reverse of the entity constructor: nested objects are unwrapped back to their entities,
    // keeping nulls.
    override fun getEntity() = FitnessCareerEntity(
        teamRole,
        matchesPlayed,
        weight,
        height,
        discipline?.getEntity(),
        league?.getEntity(),
        user?.getEntity()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so Creator knows how many pairs follow; an empty list writes just
        // 0.
        dest.writeInt(teamRole.size)
        teamRole.forEach {
            dest.writeSerializable(it)
        }
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (matchesPlayed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(matchesPlayed)
        }
        // Weight and height are non-null, so they are written without a flag.
        dest.writeInt(weight)
        dest.writeInt(height)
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

    class Creator : Parcelable.Creator<FitnessSportsmanCareer> {
        override fun createFromParcel(source: Parcel): FitnessSportsmanCareer {
            val teamRoleSize = source.readInt()
            // The initializer runs teamRoleSize times, taking pairs in the order they were
            // written.
            val teamRole = MutableList(teamRoleSize) {
                 // The cast is unchecked because readSerializable returns only a Serializable.
                 @Suppress("UNCHECKED_CAST") source
                    .readSerializable() as Pair<FitnessTeamRole, Boolean>
            }
            val matchesPlayed = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            val weight = source.readInt()
            val height = source.readInt()
            val discipline = if (source.readInt() == 0) {
                null
            } else {
                Discipline.CREATOR.createFromParcel(source)
            }
            val league = if (source.readInt() == 0) {
                null
            } else {
                League.CREATOR.createFromParcel(source)
            }
            val user = if (source.readInt() == 0) {
                null
            } else {
                // User is read through parcelableCreator, which finds User's creator at runtime
                // instead of through a CREATOR field.
                parcelableCreator<User>().createFromParcel(source)
            }
            return FitnessSportsmanCareer(
                teamRole,
                matchesPlayed,
                weight,
                height,
                discipline,
                league,
                user
            )
        }

        override fun newArray(size: Int): Array<FitnessSportsmanCareer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FitnessSportsmanCareer> = Creator()
    }
}
