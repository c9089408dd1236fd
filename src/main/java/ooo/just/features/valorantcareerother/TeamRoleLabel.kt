/*
 * Turns a pair of team role and flag into display text through the view's context; only the role
 * chooses the string, and the flag is ignored.
 */
package ooo.just.features.valorantcareerother

import android.content.getTeamRoleString
import kotlin.Pair
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.ValorantTeamRole

internal class TeamRoleLabel(private val view: FieldView) :
    (Pair<ValorantTeamRole, Boolean>) -> CharSequence {
    override fun invoke(pair: Pair<ValorantTeamRole, Boolean>): CharSequence =
        view.context.getTeamRoleString(pair.first)
}
