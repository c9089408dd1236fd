/*
 * Passes the given id to ContractRepository.getContract and returns that call's result unchanged.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.ContractRepository

class GetContractUseCase(private val repo: ContractRepository) : UseCase {
    operator fun invoke(contactId: String) = repo.getContract(contactId)
}
