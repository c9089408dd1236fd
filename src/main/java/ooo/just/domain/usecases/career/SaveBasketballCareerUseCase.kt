/*
 * Delegates saving a ready BasketballCareerEntity to the repository's saveBasketballCareer and
 * returns that Completable, which the caller must subscribe to.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveBasketballCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(basketballCareer: BasketballCareerEntity): Completable = repo.saveBasketballCareer(basketballCareer)
}
