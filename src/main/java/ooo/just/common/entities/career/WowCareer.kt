/*
 * Converts a World of Warcraft career between WowCareerEntity and a Parcelable model, with
 * constructor and getEntity mapping the same seven fields in order. writeToParcel and
 * CREATOR.createFromParcel share one positional layout, so any added or reordered field must
 * change both. Nullable strings go straight to the parcel, the faction and nested objects are
 * guarded by 0/1 flags, and specializations are written as a count followed by serialized pairs.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.career.WowCareerEntity
import kotlinx.parcelize.parcelableCreator

/**
 * Карьера игрока в World Of Warcraft
 * @see WowCareerEntity
 */
data class WowCareer(
    val nickname: String?,
    val faction: WowFaction?,
    val specializations: List<Pair<WowSpecialization, Boolean>> =
        WowSpecialization.values().map { it to false },
    val server: String?,
    val statsLink: String?,
    val discipline: Discipline?,
    val user: User?
): CareerParcelable(), Mapping<WowCareerEntity> {

    // Passes the entity's specializations list through unchanged rather than using the default
    // where every specialization is paired with false.
    constructor(entity: WowCareerEntity): this(
        entity.nickname,
        entity.faction,
        entity.specializations,
        entity.server,
        entity.statsLink,
        entity.discipline?.run(::Discipline),
        entity.user?.run(::User)
    )

    override fun getEntity() = WowCareerEntity(
        nickname,
        faction,
        specializations,
        server,
        statsLink,
        discipline?.entity,
        user?.entity
    )

    override fun describeContents() = 0

    // Nickname, server and statsLink are written with writeString, which accepts null, so they
    // need no presence flag, unlike the enum and the nested objects.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(nickname)
        if (faction == null)
            writeInt(0)
        else {
            writeInt(1)
            writeString(faction.name)
        }
        // The size goes first so the reader knows how many pairs follow. An empty list writes only
        // 0 and no pair data.
        writeInt(specializations.size)
        specializations.forEach { writeSerializable(it) }
        writeString(server)
        writeString(statsLink)
        if (discipline == null)
            writeInt(0)
        else {
            writeInt(1)
            discipline.writeToParcel(this, flags)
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
        val CREATOR = object : Parcelable.Creator<WowCareer> {

            // Reads in the same order as writeToParcel. The range 0 until n runs n times, reading
            // one serialized Pair per step, so a count of 3 consumes three pairs before server.
            override fun createFromParcel(parcel: Parcel) = WowCareer(
                nickname = parcel.readString(),
                faction = if (parcel.readInt() == 0) null else WowFaction.valueOf(parcel.readString()!!),
                specializations = (0 until parcel.readInt())
                    .map { parcel.readSerializable() as Pair<WowSpecialization, Boolean> },
                server = parcel.readString(),
                statsLink = parcel.readString(),
                discipline = if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(
                    parcel
                ),
                user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(
                    parcel
                ),
            )

            override fun newArray(size: Int) = arrayOfNulls<WowCareer?>(size)
        }
    }
}
