package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.entities.ContractEntity

/**
 * Contract for reading contracts, as a full list or one by id.
 */
interface ContractRepository {

    fun getContracts(): Single<List<ContractEntity>>

    fun getContract(contactId: String): Single<ContractEntity>
}
