/*
 * Deletes a remote image by id through MediaRepository; the Completable signals only completion or
 * an error.
 */
package ooo.just.domain.usecases.remoteimage

import io.reactivex.Completable

import ooo.just.domain.repo.MediaRepository
import ooo.just.domain.usecases.UseCase

class DeleteImageUseCase(
	private val repo: MediaRepository
) : UseCase {

	operator fun invoke(imageId: String): Completable {
		return repo.deleteImage(imageId)
	}
}
