/*
 * Asks PushRepository to update the FCM token; takes no input and returns no value.
 */
package ooo.just.domain.usecases.push

import io.reactivex.Completable

import ooo.just.domain.repo.PushRepository
import ooo.just.domain.usecases.UseCase

class UpdateFCMTokenUseCase(
	private val repo: PushRepository
): UseCase {

	operator fun invoke(): Completable = repo.updateFCMToken()
}
