/*
 * One heart-rate reading; as a plain class, equality is by reference.
 */
package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

class HeartRateEntity(
    val id:String,
    val count: Long,
    val time: Long,
): Entity {
}
