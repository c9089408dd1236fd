/*
 * Asks the billing repository which payment system is in use and returns the answer as a Single of
 * TypeOfPaymentSystem, untouched.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.billing.TypeOfPaymentSystem
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class GetTypeOfPaymentSystemUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(): Single<TypeOfPaymentSystem> = repo.getTypeOfPaymentSystem()

}
