/*
 * Removes a conversation by unsubscribing from the addressee, deleting the chat record, then
 * deleting its messages, with the whole chain subscribed on the IO scheduler.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ooo.just.domain.repo.ChatsRepository
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class DeleteChatUseCase(private val chatsRepo: ChatsRepository
                        , private val messagesRepo: MessagesRepository)
    : UseCase {

    operator fun invoke(addressee: String): Completable {
        // Each step starts only after the previous one completes, and an error ends the chain, so
        // the later deletions are skipped.
        return messagesRepo.unsubscribe(addressee)
                .andThen(chatsRepo.deleteChat(addressee))
                .andThen(messagesRepo.deleteMessages(addressee))
                .subscribeOn(Schedulers.io())
    }
}
