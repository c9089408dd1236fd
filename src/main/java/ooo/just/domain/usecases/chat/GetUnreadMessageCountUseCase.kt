/*
 * Exposes the messages repository's unread message count stream as an invocable use case, returned
 * unchanged.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class GetUnreadMessageCountUseCase(private val repo: MessagesRepository) : UseCase {

    operator fun invoke(): Observable<Int> {
        return repo.getUnreadMessageCount()
    }
}
