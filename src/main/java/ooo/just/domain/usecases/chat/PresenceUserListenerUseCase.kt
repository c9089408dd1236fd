/*
 * Exposes the messaging repository's presence listener as an invocable use case, returning its
 * stream of UserChatStatus updates without transformation or scheduling.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.entities.UserChatStatus
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.usecases.UseCase

class PresenceUserListenerUseCase(private val messagingRepository: MessagingRepository) : UseCase {

    operator fun invoke(): Observable<UserChatStatus> {
        return messagingRepository.presenceUserListener()
    }
}
