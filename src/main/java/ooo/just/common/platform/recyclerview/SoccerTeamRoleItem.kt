package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.SoccerTeamRole

/**
 * @param teamRole роль, из-за которой отображается предмет в адаптере
 * @param text описание данной роли, например "Капитан"
 */
data class SoccerTeamRoleItem(
    val teamRole: SoccerTeamRole,
    override val text: String,
): SimpleTextAdapter.Item
