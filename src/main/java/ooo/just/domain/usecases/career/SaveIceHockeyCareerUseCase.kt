/*
 * Delegates saving an IceHockeyCareerEntity to the repository's saveIceHockeyCareer, returning its
 * Completable. This use case does not subscribe; the caller must.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveIceHockeyCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(iceHockeyCareer: IceHockeyCareerEntity): Completable = repo.saveIceHockeyCareer(iceHockeyCareer)
}
