/*
 * Turns one team role pair into display text by calling getTeamRoleString with the wrapped view's
 * context.
 */
package ooo.just.features.overwatchcareerother

import android.content.getTeamRoleString

import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.OverwatchTeamRole

/**
 * Method alias of [FieldView.getContext] and `getTeamRoleString(Context, OverwatchTeamRole)`.
 */
internal class TeamRolePairLabel(private val view: FieldView)
    : (Pair<OverwatchTeamRole, Boolean>) -> CharSequence
{
    override fun invoke(rolePair: Pair<OverwatchTeamRole, Boolean>): CharSequence {
        // The Boolean is ignored, so selected and unselected roles get the same text;
        // TeamRoleLabel filters first.
        val (role, _) = rolePair
        return view.context.getTeamRoleString(role)
    }
}
