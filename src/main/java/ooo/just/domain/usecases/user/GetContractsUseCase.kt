/*
 * Wraps ContractRepository.getContracts so callers get the contract list from a single invoke
 * call.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.entities.ContractEntity
import ooo.just.domain.repo.ContractRepository
import ooo.just.domain.usecases.UseCase

class GetContractsUseCase(
    private val repo: ContractRepository
) : UseCase {

    operator fun invoke(): Single<List<ContractEntity>> = repo.getContracts()
}
