/*
 * Removes the manager with the given id through the repository, completing when the repository's
 * call does.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.ManagersRepository

class RemoveManagerUseCase(private val repo: ManagersRepository) : UseCase {

    operator fun invoke(managerId: String): Completable {
        return repo.removeManager(managerId)
    }

}
