/*
 * Maps a JSON:API sport_clubs_settings resource onto the domain settings entity, copying each
 * attribute unchanged.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.SportClubChatMode
import ooo.just.domain.common.SportClubEntrance
import ooo.just.domain.entities.SportClubSettingsEntity

@JsonApi(type = "sport_clubs_settings")
class SportClubSettingsData : Resource(), MappingData<SportClubSettingsEntity> {

    lateinit var chatMode: SportClubChatMode

    lateinit var entrance: SportClubEntrance

    var ownersAccountAsMailbox = false

    var isManagersListHidden = false

    var isSportsmenListHidden = false

    /**
     * chatMode and entrance are lateinit, so calling this before both are set throws; the three
     * flags fall back to false when absent.
     */
    override fun getEntity(): SportClubSettingsEntity {
        return SportClubSettingsEntity(
            chatMode = chatMode,
            entrance = entrance,
            ownersAccountAsMailbox = ownersAccountAsMailbox,
            isManagersListHidden = isManagersListHidden,
            isSportsmenListHidden = isSportsmenListHidden,
        )
    }

}
