/*
 * Turns a role-and-flag pair into the role's display string through the view's context; the pair's
 * Boolean flag is ignored here.
 */
package ooo.just.features.dota2careerother

import android.content.getTeamRoleString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Dota2TeamRole

@Suppress("UNCHECKED_CAST")
internal class TeamRoleLabelMapper(private val view: FieldView) : Function1<Pair<Dota2TeamRole, Boolean>, CharSequence> {
    override fun invoke(it: Pair<Dota2TeamRole, Boolean>): CharSequence =
            view.context.getTeamRoleString(it.first)
}
