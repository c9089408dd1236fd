/*
 * Callable use case that passes an addressee to the messages repository and returns its message
 * count as a Single.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.repo.MessagesRepository

class GetCountUserMessageUseCase(
    private val repo: MessagesRepository
) : UseCase {
    operator fun invoke(addressee: String): Single<Int> {
        return repo.getCountMessages(addressee)
    }
}
