/*
 * Holds a career profile as an Android Parcelable and converts it to and from
 * RevelationCareerEntity through Mapping. The entity constructor and getEntity mirror each other
 * field by field, wrapping or unwrapping the nested Discipline and User. writeToParcel and the
 * nested Creator encode the same fields in one fixed order that both must keep.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable

import ooo.just.common.entities.Mapping
import ooo.just.common.entities.User
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.career.RevelationCareerEntity
import kotlinx.parcelize.parcelableCreator

data class RevelationCareer(
    val nickname: String?,
    val specializations: List<Pair<RevelationSpecialization, Boolean>>,
    val server: String?,
    val discipline: Discipline?,
    val user: User?
):
        CareerParcelable(),
        Mapping<RevelationCareerEntity> {
    /**
     * Builds from a domain entity; a null discipline or user stays null, otherwise each is wrapped
     * through its own entity constructor.
     */
    constructor(entity: RevelationCareerEntity) : this(
        nickname = entity.nickname,
        specializations = entity.specializations,
        server = entity.server,
        discipline = entity.discipline?.run { Discipline(this) },
        user = entity.user?.run { User(this) }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RevelationCareer> = Creator()
    }

    override fun getEntity(): RevelationCareerEntity =
        RevelationCareerEntity(
            nickname = nickname,
            specializations = specializations,
            server = server,
            discipline = discipline?.entity,
            user = user?.entity
        )

    override fun describeContents(): Int = 0

    /**
     * The field order here is the wire format that Creator.createFromParcel reads back, so any
     * added, removed or reordered write needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        // The list is written as a count followed by each Pair as a Java-serialised object; for
        // example, two specializations give 2 and then two serialised pairs.
        dest.writeInt(specializations.size)
        for (specialization in specializations)
            dest.writeSerializable(specialization)
        dest.writeString(server)
        // Nullable nested objects are prefixed with a presence flag: 0 alone for null, or 1
        // followed by the object's own parcel data.
        if (discipline == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            discipline.writeToParcel(dest, flags)
        }
        if (user == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<RevelationCareer> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RevelationCareer = RevelationCareer(
            nickname = parcel.readString(),
            specializations = List(parcel.readInt()) {
                // Each element comes back as an untyped Serializable, so the finished list is cast
                // unchecked to the pair type.
                parcel.readSerializable()
            } as List<Pair<RevelationSpecialization, Boolean>>,
            server = parcel.readString(),
            discipline = if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(parcel),
            user = if (parcel.readInt() == 0) null else parcelableCreator<User>().createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<RevelationCareer?> = arrayOfNulls(size)
    }
}
