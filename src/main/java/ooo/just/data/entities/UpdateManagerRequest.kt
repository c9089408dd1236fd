/*
 * JSON:API resource of type sport_clubs_manager_profiles carrying a manager's position for update.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sport_clubs_manager_profiles")
class UpdateManagerRequest : Resource() {
	lateinit var position: String
}
