/*
 * Passes a payment result code to the billing repository's Tinkoff handler. Nothing is returned to
 * the caller.
 */
package ooo.just.domain.usecases.billing

import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class TinkoffBillingSendResultUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(resultCode: Int) {
        repo.tinkoffHandlePaymentResult(resultCode)
    }

}
