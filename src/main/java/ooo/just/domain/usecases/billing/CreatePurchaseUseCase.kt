/*
 * Creates a purchase through the subscription repository, forwarding the purchase entity and the
 * idempotency key unchanged.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.entities.mining.PurchaseEntity
import ooo.just.domain.entities.subscriptions.PurchaseResponseEntity
import ooo.just.domain.repo.SubscriptionRepository
import ooo.just.domain.usecases.UseCase

class CreatePurchaseUseCase(
    private val repo: SubscriptionRepository
) : UseCase {

    /**
     * The caller supplies the key and this class neither generates nor checks it, so keeping it
     * stable across retries is up to the caller.
     */
    operator fun invoke(
        purchaseEntity: PurchaseEntity,
        idempotencyKey: String
    ): Single<PurchaseResponseEntity> = repo.createPurchase(purchaseEntity, idempotencyKey)

}
