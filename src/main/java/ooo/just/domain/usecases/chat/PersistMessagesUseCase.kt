/*
 * Exposes the messaging repository's persistMessages stream as an invocable use case, emitting
 * each MessageEntity that the repository emits.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.usecases.UseCase

class PersistMessagesUseCase(private val repo: MessagingRepository) : UseCase {

    operator fun invoke(): Observable<MessageEntity> {
        return repo.persistMessages()
    }
}
