/*
 * JSON:API transaction resource for one history record. getEntity copies it field for field into a
 * HistoryEntity.
 */
package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.mining.TransactionOperation
import ooo.just.domain.common.mining.TransactionStatus
import ooo.just.domain.entities.mining.HistoryEntity

@JsonApi(type = "transaction")
class HistoryData: Resource(), MappingData<HistoryEntity> {
    var created: String = ""
    /**
     * Operation and status are nullable, stay null when unset and reach the entity unchanged.
     */
    var operation: TransactionOperation? = null
    var status: TransactionStatus? = null
    var title = ""
    var description = ""
    var value: Float = 0.0f

    override fun getEntity(): HistoryEntity =
        HistoryEntity(created, operation, status, title, description, value)
}
