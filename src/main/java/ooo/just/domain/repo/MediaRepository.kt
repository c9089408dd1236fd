/*
 * Uploads an image given as a String and emits the resulting MediaPhotoEntity, and deletes an
 * image by id.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.domain.entities.MediaPhotoEntity

interface MediaRepository {

    fun deleteImage(imageId: String): Completable

    fun uploadImage(image: String): Single<MediaPhotoEntity>
}
