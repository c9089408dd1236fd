/*
 * A task result with a nullable completion date and two CeleryStatus fields.
 */
package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

data class CeleryTaskEntity(
    val dateDone: String?,
    val state: CeleryStatus,
    val status: CeleryStatus
): Entity {
}
