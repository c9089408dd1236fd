/*
 * Turns one team role pair into display text by looking up the role's string with the FieldView's
 * context.
 */
package ooo.just.features.lolcareerother

import android.content.getTeamRoleString
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.LeagueOfLegendsTeamRole

internal class TeamRoleLabelFormatter(private val view: FieldView) : Function1<Pair<LeagueOfLegendsTeamRole, Boolean>, CharSequence> {

    /**
     * The Boolean half is ignored, so TeamRoleLabelBuilder filters to selected pairs first.
     */
    override fun invoke(item: Pair<LeagueOfLegendsTeamRole, Boolean>): CharSequence =
        getTeamRoleString(view.context, item.component1())
}
