/*
 * Sets a manager's position text, chosen by manager id, through the managers repository. The
 * Completable signals success or error.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable

import ooo.just.domain.repo.ManagersRepository

class UpdateManagerPositionUseCase(private val repo: ManagersRepository) : UseCase {
    
    operator fun invoke(managerId: String, managerPosition: String): Completable =
        repo.updateManagerPosition(managerId, managerPosition)
    
}
