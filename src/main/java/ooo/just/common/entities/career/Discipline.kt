/*
 * Discipline holds a discipline's id, name, slug and six boolean flags, built from a
 * JustDisciplineEntity or rebuilt from a Parcel. writeToParcel writes the three strings and then
 * each flag as an int, and Creator reads them back in that same order, so the two must change
 * together. getEntity turns the values back into the domain entity.
 */
package ooo.just.common.entities.career

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.Mapping
import ooo.just.domain.entities.JustDisciplineEntity

class Discipline private constructor(
    private val id: String?,
    private val name: String?,
    private val slug: String?,
    private val isClassic: Boolean,
    private val isEsports: Boolean,
    private val isSupported: Boolean,
    private val isParalympic: Boolean,
    private val isTabletop: Boolean,
    private val isMmo: Boolean) : Parcelable, Mapping<JustDisciplineEntity> {

  constructor(entity: JustDisciplineEntity) : this(
      entity.id,
      entity.name,
      entity.slug,
      entity.isClassic,
      entity.isEsports,
      entity.isSupported,
      entity.isParalympic,
      entity.isTabletop,
      entity.isMmo)

  /**
   * Throws NullPointerException if id, name or slug is null, which a parcel carrying null strings
   * can produce.
   */
  override fun getEntity() = JustDisciplineEntity(
      id!!,
      name!!,
      slug!!,
      isClassic,
      isEsports,
      isSupported,
      isParalympic,
      isTabletop,
      isMmo)


  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(slug)
    // Each flag becomes 1 or 0, and reading treats any nonzero int as true.
    dest.writeInt((if (isClassic) 1 else 0))
    dest.writeInt((if (isEsports) 1 else 0))
    dest.writeInt((if (isSupported) 1 else 0))
    dest.writeInt((if (isParalympic) 1 else 0))
    dest.writeInt((if (isTabletop) 1 else 0))
    dest.writeInt((if (isMmo) 1 else 0))
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<Discipline> = Creator()
  }

  class Creator : Parcelable.Creator<Discipline> {
    // Reads the fields in the same order writeToParcel writes them.
    override fun createFromParcel(parcel: Parcel): Discipline {
      return Discipline(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<Discipline?> {
      return arrayOfNulls(size)
    }
  }
}
