/*
 * JSON:API celery_task resource with a completion date and two statuses, both Pending by default,
 * mapped into a CeleryTaskEntity.
 */
package ooo.just.data.entities.mining

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.MappingData
import ooo.just.domain.entities.mining.CeleryStatus
import ooo.just.domain.entities.mining.CeleryTaskEntity

@JsonApi(type = "celery_task")
class CeleryTask : Resource(), MappingData<CeleryTaskEntity> {
    /**
     * Stays null until a date is set, and is then passed on to the entity.
     */
    var dateDone: String? = null
    var state: CeleryStatus = CeleryStatus.Pending
    var status: CeleryStatus = CeleryStatus.Pending

    override fun getEntity(): CeleryTaskEntity =
        CeleryTaskEntity(dateDone, state, status)
}
