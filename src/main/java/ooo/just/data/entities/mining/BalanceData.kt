/*
 * JSON:API resource of type transaction holding balance, rate and withdrawal figures. getEntity
 * copies these into a BalanceEntity.
 */
package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.mining.BalanceEntity

@JsonApi(type = "transaction")
class BalanceData: Resource(), MappingData<BalanceEntity> {
    var balance = 0f
    var maxPercent = 0f
    var toWithdraw = 0f
    var twig = 0
    /**
     * These defaults of 0.01 for the rates and 3 minutes for the interval stand until something
     * sets the fields.
     */
    var sapToTwig = 0.01f
    var sapToUsd = 0.01f
    var withdrawIntervalMinutes = 3
    var withdrawUnblockTime = ""
    var withdrew = 0f

    /**
     * Arguments are positional, so their order must follow BalanceEntity's constructor.
     */
    override fun getEntity(): BalanceEntity =
        BalanceEntity(balance, maxPercent, toWithdraw, twig, sapToTwig, sapToUsd, withdrawIntervalMinutes, withdrawUnblockTime, withdrew)
}
