/*
 * Passes an addressee and a caller-supplied list of chat entities to
 * ChatsRepository.getAllChatsContacts and returns whatever that call produces.
 */
package ooo.just.domain.usecases

import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.repo.ChatsRepository

class GetAllChatsContactsUseCase(private val chatsRepository: ChatsRepository) : UseCase {
    operator fun invoke(addressee: String, chatsDB: List<ChatEntity>) = chatsRepository.getAllChatsContacts(addressee, chatsDB)
}
