/*
 * Empties one conversation by deleting the addressee's stored messages, then clearing the chat's
 * last-message field, with both steps subscribed on the IO scheduler.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.repo.ChatsRepository
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class ClearChatUseCase(private val messagesRepo: MessagesRepository
                       , private val chatsRepo: ChatsRepository)
    : UseCase {

    operator fun invoke(addressee: String): Completable {
        // andThen starts the clear only after the deletion completes, so a failed deletion skips
        // the clear.
        return messagesRepo.deleteMessages(addressee)
                .andThen(chatsRepo.clearChatLastMessage(addressee))
                .subscribeOn(Schedulers.io())
    }
}
