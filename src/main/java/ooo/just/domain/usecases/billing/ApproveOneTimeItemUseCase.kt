/*
 * Passes a one-time purchase token to the billing repository for approval and returns its Boolean
 * Single unchanged.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class ApproveOneTimeItemUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(token: String): Single<Boolean> = repo.approveOneTimeItem(token)

}
