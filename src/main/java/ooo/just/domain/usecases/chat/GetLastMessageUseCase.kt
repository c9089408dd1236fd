/*
 * Exposes the messages repository's last-message stream for one addressee as an invocable use
 * case, adding no scheduling or transformation.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class GetLastMessageUseCase(private val repo: MessagesRepository) : UseCase {

    operator fun invoke(addressee: String): Observable<MessageEntity> {
        return repo.getLastMessage(addressee)
    }
}
