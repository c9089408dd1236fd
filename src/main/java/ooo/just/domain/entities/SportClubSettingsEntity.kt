/*
 * Groups a sport club's chat mode, entrance setting and three boolean flags, all required with no
 * defaults.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.SportClubChatMode
import ooo.just.domain.common.SportClubEntrance

data class SportClubSettingsEntity(
    val chatMode: SportClubChatMode,
    val entrance: SportClubEntrance,
    val ownersAccountAsMailbox: Boolean,
    val isManagersListHidden: Boolean,
    val isSportsmenListHidden: Boolean
) : Entity
