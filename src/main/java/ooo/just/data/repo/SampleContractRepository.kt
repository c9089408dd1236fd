/*
 * Serves three sample contracts from memory. The list is built once per instance. getContracts
 * hands back the whole list, and getContract searches it by id at subscription time, so a missing
 * id fails inside the Single rather than when getContract is called.
 */
package ooo.just.data.repo

import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ooo.just.domain.common.ContractStatus
import ooo.just.domain.entities.ContractEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContractRepository

/**
 * Contracts have no server yet, so this repository holds sample contracts in memory, one in each
 * status, dated around the moment it was created. Dates are ISO days (yyyy-MM-dd), as the
 * contract screens parse them.
 */
class SampleContractRepository : ContractRepository {

    /**
     * Built in the constructor, so both getters see this same list object for as long as the
     * instance lives. A new instance gets freshly computed dates.
     */
    private val contracts: List<ContractEntity> = sampleContracts(Date())

    /**
     * Single.just wraps the list that already exists, so subscribers get it at once and no work is
     * deferred.
     */
    override fun getContracts(): Single<List<ContractEntity>> = Single.just(contracts)

    /**
     * Fails with NoSuchElementException for an id that none of the samples has.
     */
    override fun getContract(contactId: String): Single<ContractEntity> =
        Single.fromCallable { contracts.first { it.id == contactId } }

    /**
     * Holds the manager shared by every sample and the builder that creates the list.
     */
    private companion object {

        /**
         * This one instance is set as the manager on all three sample contracts.
         */
        private val manager = UserEntity(
            id = "sample-manager",
            alias = "manager",
            displayName = "Club manager",
            userDescription = "Manager",
            avatarUrl = null
        )

        private fun sampleContracts(now: Date): List<ContractEntity> {
            // Locale.US keeps the digits and format the same on any device locale.
            // SimpleDateFormat uses the default time zone, so a day means the local calendar day.
            val isoDay = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // Shifts now by whole 24-hour spans and formats the result. For example, day(-1) is
            // the local day 24 hours before now and day(3) is the day 72 hours after it.
            fun day(offsetDays: Long) = isoDay.format(Date(now.time + TimeUnit.DAYS.toMillis(offsetDays)))
            // Gives each contract its own user, whose id, alias and name differ only by index.
            fun sportsman(index: Int) = UserEntity(
                id = "sample-sportsman-$index",
                alias = "sportsman$index",
                displayName = "Sportsman $index",
                userDescription = "Sportsman",
                avatarUrl = null
            )
            // The offsets keep the dates consistent with each status. The Initiated contract runs
            // from yesterday to three days ahead. The Signed one was signed 30 days ago and
            // expires in 335 days, 365 days after signing. The Expired one was signed 400 days ago
            // and expired 35 days ago, also 365 days after signing.
            return listOf(
                ContractEntity(
                    id = "sample-contract-1",
                    status = ContractStatus.Initiated,
                    initiatedDate = day(-1),
                    expiredDate = day(3),
                    user = sportsman(1),
                    manager = manager
                ),
                ContractEntity(
                    id = "sample-contract-2",
                    status = ContractStatus.Signed,
                    initiatedDate = day(-32),
                    signedDate = day(-30),
                    expiredDate = day(335),
                    user = sportsman(2),
                    manager = manager
                ),
                ContractEntity(
                    id = "sample-contract-3",
                    status = ContractStatus.Expired,
                    initiatedDate = day(-402),
                    signedDate = day(-400),
                    expiredDate = day(-35),
                    user = sportsman(3),
                    manager = manager
                )
            )
        }
    }
}
