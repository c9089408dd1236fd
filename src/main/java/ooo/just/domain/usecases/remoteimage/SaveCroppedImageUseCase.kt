/*
 * Stores cropped image bytes as a temporary image via FileRepository and emits the repository's
 * single String result.
 */
package ooo.just.domain.usecases.remoteimage

import io.reactivex.Single

import ooo.just.domain.repo.FileRepository
import ooo.just.domain.usecases.UseCase

class SaveCroppedImageUseCase(
	private val repo: FileRepository
): UseCase {
	operator fun invoke(croppedImage: ByteArray): Single<String> {
		return repo.saveTempImage(croppedImage)
	}
}
