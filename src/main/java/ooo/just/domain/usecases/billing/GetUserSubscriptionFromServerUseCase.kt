package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.billing.UserSubscriptionEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class GetUserSubscriptionFromServerUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    /**
     * Unlike the local variant, this Single may emit null, so callers must handle that case.
     */
    operator fun invoke(
    ): Single<UserSubscriptionEntity?> = repo.getUserSubscriptionFromServer()

}
