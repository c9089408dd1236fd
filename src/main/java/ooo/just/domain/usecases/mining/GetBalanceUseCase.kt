/*
 * Returns the mining repository's balance as a Single emitting one BalanceEntity, with no
 * parameters and no transformation.
 */
package ooo.just.domain.usecases.mining

import io.reactivex.Single
import ooo.just.domain.entities.mining.BalanceEntity
import ooo.just.domain.repo.MiningRepository
import ooo.just.domain.usecases.UseCase

class GetBalanceUseCase(private val repo: MiningRepository) : UseCase {

    operator fun invoke(): Single<BalanceEntity> = repo.getBalance()
}
