/*
 * Asks the subscription repository whether a subscription exists and returns its Boolean Single
 * unchanged.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class IsSubscriptionExistUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    operator fun invoke(): Single<Boolean> = repo.isSubscriptionExist()

}
