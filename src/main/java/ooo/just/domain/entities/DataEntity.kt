/*
 * Wraps one Date value as an Item rather than an Entity.
 */
package ooo.just.domain.entities

import java.util.Date

data class DataEntity(
    val data: Date,
) : Item
