/*
 * Request body for asking support to add a discipline: a required name plus category flags that
 * default to false.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "support_discipline_requests")
class SupportDisciplineData : Resource() {

    lateinit var disciplineName: String

    var isClassic = false

    var isCybersport = false

    var isParalympic = false

    var isSolo = false

    var isMmo = false

}
