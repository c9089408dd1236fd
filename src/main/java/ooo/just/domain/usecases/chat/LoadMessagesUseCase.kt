/*
 * Fetches the stored messages for one addressee as a single list, delegating entirely to the
 * messages repository with no added scheduling.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Single
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class LoadMessagesUseCase(private val repo: MessagesRepository) : UseCase {

    operator fun invoke(addressee: String): Single<List<MessageEntity>> {
        return repo.getMessages(addressee)
    }
}
