/*
 * JSON:API resource of type sport_clubs_settings holding club chat mode, entrance and three
 * visibility/mailbox flags.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.SportClubChatMode
import ooo.just.domain.common.SportClubEntrance

@JsonApi(type = "sport_clubs_settings")
class UpdateSportClubSettingsData : Resource() {
	
	/**
	 * Both enum fields are lateinit; reading either before assignment throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var chatMode: SportClubChatMode
	lateinit var entrance: SportClubEntrance
	/**
	 * Flags default to false.
	 */
	var ownersAccountAsMailbox: Boolean = false
	var isManagersListHidden: Boolean = false
	var isSportsmenListHidden: Boolean = false
	
}
