/*
 * Calls the mining repository's applyChallengesGooglePlayReviewSubmitted with no arguments and
 * returns its Completable as it is.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Completable
import ooo.just.domain.repo.MiningRepository
import ooo.just.domain.usecases.UseCase

class ApplyChallengesGooglePlayReviewSubmittedUseCase(private val repo: MiningRepository) :
    UseCase {

    operator fun invoke(): Completable = repo.applyChallengesGooglePlayReviewSubmitted()
}
