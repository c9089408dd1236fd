package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/** Check alias request */
@JsonApi(type = "check_alias_requests")
class CheckAliasRequest : Resource() {

    /** Alias to check */
    lateinit var alias: String
}
