/*
 * Requests archived messages for an address, forwarding limit and offset unchanged to the
 * repository and returning its single Int result.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Single
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class LoadArchivedMessagesUseCase(private val repo: MessagesRepository) : UseCase {

    operator fun invoke(address: String, limit: Int, offset: Int): Single<Int> {
        return repo.loadArchivedMessages(address, limit, offset)
    }
}
