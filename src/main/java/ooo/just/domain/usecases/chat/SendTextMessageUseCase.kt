/*
 * Sends text to an addressee through the messages repository.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Completable
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class SendTextMessageUseCase(private val repo: MessagesRepository) : UseCase {

    operator fun invoke(message: String,
                        addressee: String): Completable {
        // The argument order is reversed here, because the repository takes the addressee before
        // the message.
        return repo.sendTextMessage(addressee, message)
    }
}
