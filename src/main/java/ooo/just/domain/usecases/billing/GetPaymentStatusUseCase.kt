/*
 * Asks the subscription repository for the server-side status of one payment by its id. The id is
 * forwarded as is and is not checked here.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.billing.PaymentStatusEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class GetPaymentStatusUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    operator fun invoke(
        id: String
    ): Single<PaymentStatusEntity> = repo.getPaymentStatusFromServer(id)

}
