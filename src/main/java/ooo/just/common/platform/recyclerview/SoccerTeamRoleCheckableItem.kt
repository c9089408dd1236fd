package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.SoccerTeamRole

/**
 * @param teamRole роль, из-за которой отображается предмет в адаптере
 * @param text описание данной роли, например "Капитан"
 * @param [isChecked] отмечен ли предмет в списке
 */
data class SoccerTeamRoleCheckableItem(
    val teamRole: SoccerTeamRole,
    override val text: String,
    override var isChecked: Boolean,
): CheckableTextAdapter.Item
