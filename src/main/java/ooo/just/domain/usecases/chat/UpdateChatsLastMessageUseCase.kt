/*
 * Forwards a message and a nullable user to the messaging repository's updateChatLastMessage,
 * returning the ChatEntity it emits as a Single, with no scheduling added.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Single
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.MessageEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.usecases.UseCase

class UpdateChatsLastMessageUseCase(private val repo: MessagingRepository) : UseCase {

    operator fun invoke(message: MessageEntity, user: UserEntity?): Single<ChatEntity> {
        return repo.updateChatLastMessage(message, user)

    }
}
