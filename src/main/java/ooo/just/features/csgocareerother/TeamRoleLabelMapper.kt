/*
 * Maps a pair of team role and flag to the role's label string, looked up through the FieldView's
 * context.
 */
package ooo.just.features.csgocareerother

import android.content.getTeamRoleString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.CsgoTeamRole

internal class TeamRoleLabelMapper(
    private val view: FieldView
) : (Pair<CsgoTeamRole, Boolean>) -> CharSequence {

    override fun invoke(it: Pair<CsgoTeamRole, Boolean>): CharSequence {
        // The Boolean half of the pair is ignored; only the role picks the label.
        return view.context.getTeamRoleString(it.first)
    }
}
