/*
 * Forwards message, userId and idempotencyKey unchanged to PushRepository.push; the Completable
 * reports only completion or failure.
 */
package ooo.just.domain.usecases.push

import io.reactivex.Completable

import ooo.just.domain.repo.PushRepository
import ooo.just.domain.usecases.UseCase

class SendPushUseCase(
	private val repo: PushRepository
): UseCase {

	operator fun invoke(message: String, userId: String, idempotencyKey: String): Completable = repo
		.push(message, userId, idempotencyKey)
}
