/*
 * Adds a user to favorites by passing the full UserEntity, while removal takes only an alias.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class AddUserToFavoritesUseCase @Inject constructor(private val repo: UserRepository) : UseCase {

    operator fun invoke(user: UserEntity): Completable = repo.addUserToFavorites(user)
}
