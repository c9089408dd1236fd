/*
 * Holds a Blade and Soul player profile (nickname, faction, server and specializations), converts
 * it to and from BladeAndSoulCareerEntity, and parcels it by hand. writeToParcel and
 * Creator.createFromParcel share one fixed layout. Nullable strings go straight through
 * writeString, while faction and the nested objects use a 0/1 presence flag. The specializations
 * list is written as a count followed by each pair as a Serializable.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import kotlin.Pair
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import kotlinx.parcelize.parcelableCreator

data class BladeAndSoulCareer(
    val nickname: String?,
    val faction: BladeAndSoulFaction?,
    val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
    val server: String?,
    val discipline: Discipline?,
    val user: User?
) : CareerParcelable(), Mapping<BladeAndSoulCareerEntity> {
    /**
     * The specializations list is passed through as the same reference in both directions; only
     * discipline and user are wrapped or unwrapped.
     */
    constructor(entity: BladeAndSoulCareerEntity) : this(
        nickname = entity.nickname,
        faction = entity.faction,
        specializations = entity.specializations,
        server = entity.server,
        discipline = entity.discipline?.let { Discipline(it) },
        user = entity.user?.let { User(it) }
    )

    override fun getEntity(): BladeAndSoulCareerEntity =
        BladeAndSoulCareerEntity(
            nickname = nickname,
            faction = faction,
            specializations = specializations,
            server = server,
            discipline = discipline?.entity,
            user = user?.entity
        )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BladeAndSoulCareer> = Creator()
    }

    class Creator : Parcelable.Creator<BladeAndSoulCareer> {
        override fun createFromParcel(parcel: Parcel): BladeAndSoulCareer {
            val nickname = parcel.readString()
            // The flag is read first, and the faction name is read only when the flag is non-zero.
            val faction = if (parcel.readInt() == 0) null else BladeAndSoulFaction.valueOf(parcel.readString()!!)
            // The count tells how many serialized entries follow; an empty list writes 0 and reads
            // nothing more.
            val specializationsCount = parcel.readInt()
            val specializations = List(specializationsCount) {
                // Each entry comes back as an untyped Serializable; kotlin.Pair is Serializable,
                // so each pair round-trips with its enum and Boolean.
                parcel.readSerializable()
            }
            val server = parcel.readString()
            val discipline = if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(parcel)
            val user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel)
            // The cast is unchecked, so element types are not verified here, and a mismatched
            // entry fails only when it is later used.
            @Suppress("UNCHECKED_CAST")
            return BladeAndSoulCareer(
                nickname,
                faction,
                specializations as List<Pair<BladeAndSoulSpecialization, Boolean>>,
                server,
                discipline,
                user
            )
        }

        override fun newArray(size: Int): Array<BladeAndSoulCareer?> {
            return arrayOfNulls(size)
        }
    }

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString returns it, so nickname and server need
        // no separate flag.
        dest.writeString(nickname)
        if (faction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(faction.name)
        }
        // The size is written before the elements so the reader knows how many readSerializable
        // calls to make.
        dest.writeInt(specializations.size)
        specializations.forEach { dest.writeSerializable(it) }
        dest.writeString(server)
        if (discipline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            discipline.writeToParcel(dest, flags)
        }
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }
}
