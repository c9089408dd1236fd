/*
 * Response resource for an alias check request.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/** Check alias response */
@JsonApi(type = "check-alias-responses")
class CheckAliasResponse : Resource() {

    /**
     * Stays false unless the response sets it.
     */
    var available: Boolean = false
}
