/*
 * Uploads an image, given as a String, through MediaRepository and emits one MediaPhotoEntity or
 * an error.
 */
package ooo.just.domain.usecases.remoteimage

import io.reactivex.Single

import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.repo.MediaRepository
import ooo.just.domain.usecases.UseCase

class UploadFilesUseCase(
	private val repo: MediaRepository
): UseCase {
	operator fun invoke(image: String): Single<MediaPhotoEntity> = repo.uploadImage(image)
}
