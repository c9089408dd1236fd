/*
 * Lets a Lineage2 career profile cross Parcel boundaries and converts it to and from
 * Lineage2CareerEntity. The nested discipline and user go through their own entity mappings. The
 * parcel holds fields by position with no names, so writeToParcel and Creator.createFromParcel
 * must read and write in the same order, and CREATOR hands that Creator to the Android framework.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.career.Lineage2CareerEntity
import kotlinx.parcelize.parcelableCreator

data class Lineage2Career(
    val nickname: String?,
    // By default every specialization is listed and none is selected
    val specializations: List<Pair<Lineage2Specialization, Boolean>> = Lineage2Specialization.values().map { (it to false) },
    val server: String?,
    val discipline: Discipline?,
    val user: User?
) : CareerParcelable(), Mapping<Lineage2CareerEntity> {

    constructor(entity: Lineage2CareerEntity) : this(
        entity.nickname,
        entity.specializations,
        entity.server,
        entity.discipline?.let { Discipline(it) },
        entity.user?.let { User(it) },
    )

    override fun getEntity(): Lineage2CareerEntity {
        return Lineage2CareerEntity(
            nickname = nickname,
            specializations = specializations,
            server = server,
            discipline = discipline?.getEntity(),
            user = user?.getEntity(),
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        // The count tells the reader how many serialized pairs follow: a list of 3 writes 3 and
        // then three pairs, and createFromParcel loops exactly 3 times.
        parcel.writeInt(specializations.size)
        specializations.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeString(server)
        // 0 marks an absent discipline and 1 means its fields follow. The reader checks this flag
        // before calling Discipline.CREATOR, so dropping it would shift every later read.
        if (discipline == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            discipline.writeToParcel(parcel, flags)
        }
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<Lineage2Career> {
        override fun createFromParcel(parcel: Parcel): Lineage2Career {
            val nickname = parcel.readString()
            val count = parcel.readInt()
            val specializations = mutableListOf<Pair<Lineage2Specialization, Boolean>>()
            repeat(count) {
                @Suppress("UNCHECKED_CAST")
                specializations.add(parcel.readSerializable() as Pair<Lineage2Specialization, Boolean>)
            }
            val server = parcel.readString()
            val discipline = if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(parcel)
            // The user is rebuilt through parcelableCreator, which reads the fields that
            // user.writeToParcel wrote after the 1 flag.
            val user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel)
            return Lineage2Career(nickname, specializations, server, discipline, user)
        }

        override fun newArray(size: Int): Array<Lineage2Career?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where the Android framework looks for
    // it when unparceling.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Lineage2Career> = Creator()
    }

}
