/*
 * One error record; only the id may be null, and every text field defaults to empty.
 */
package ooo.just.domain.entities.error

import ooo.just.domain.entities.Entity

data class ErrorFromBackend(
    val id:String?,
    var status: String = "",
    var code: String = "",
    var title: String = "",
    var detail: String = "",
) : Entity
