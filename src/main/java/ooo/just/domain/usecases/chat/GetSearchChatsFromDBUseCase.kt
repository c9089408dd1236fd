/*
 * Passes a search string to the chats repository's database query and returns its stream of
 * matching chat lists unchanged, adding no scheduling.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.repo.ChatsRepository
import ooo.just.domain.usecases.UseCase

class GetSearchChatsFromDBUseCase(private val chatsRepository: ChatsRepository) : UseCase {

    operator fun invoke(search: String): Observable<List<ChatEntity>> {
        return chatsRepository.getSearchChatsFromDB(search)
    }
}
