/*
 * Callable use case that streams a page of a club's managers as an Observable; the refresh flag is
 * forwarded to the repository untouched.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.repo.ManagersRepository

class GetManagersUseCase(
    private val repo: ManagersRepository
) : UseCase {
    operator fun invoke(clubId: String, offset: Int, limit: Int, refresh: Boolean): Observable<List<SportClubManagerEntity>> {
        return repo.getManagers(clubId, offset, limit, refresh)
    }
}
