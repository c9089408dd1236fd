/*
 * Removes the user with this alias from favorites using the repository's Completable.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.UserRepository

class RemoveUserFromFavoritesUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(alias: String): Completable {
        return repo.removeUserFromFavorites(alias)
    }

}
