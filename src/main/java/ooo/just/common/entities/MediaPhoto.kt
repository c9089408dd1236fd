/*
 * Describes a photo by id and location, with an optional thumbnail of the same type, as a
 * Parcelable value that maps to and from MediaPhotoEntity. Mapping and parceling both recurse into
 * the thumb.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.entities.MediaPhotoEntity

data class MediaPhoto(
    val id: String,
    val location: String,
    val thumb: MediaPhoto?
) : Parcelable, Mapping<MediaPhotoEntity> {
    /**
     * Only one thumbnail level is kept here: the entity thumb's own thumb is dropped and set to
     * null.
     */
    constructor(entity: MediaPhotoEntity) : this(
        id = entity.id,
        location = entity.location,
        thumb = entity.thumb?.let {
            MediaPhoto(
                id = it.id,
                location = it.location,
                thumb = null
            )
        }
    )

    override fun getEntity(): MediaPhotoEntity =
        MediaPhotoEntity(
            id = this.id,
            location = this.location,
            thumb = this.thumb?.getEntity()
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@MediaPhoto.id)
            writeString(this@MediaPhoto.location)
            // An int flag, 0 or 1, comes before the optional thumb. For example, a photo whose
            // thumb has no thumb writes id, location, 1, the thumb's id, the thumb's location, 0.
            if (this@MediaPhoto.thumb == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@MediaPhoto.thumb.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaPhoto> {
        override fun createFromParcel(parcel: Parcel): MediaPhoto {
            // Reads the flag and calls CREATOR again for a nested thumb, mirroring writeToParcel.
            return MediaPhoto(
                id = parcel.readString()!!,
                location = parcel.readString()!!,
                thumb = if (parcel.readInt() != 0) CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<MediaPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
