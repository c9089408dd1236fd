/*
 * Keeps only the team roles whose flag is true and joins their labels with ", ", so two selected
 * roles give "A, B" and none gives an empty string.
 */
package ooo.just.features.valorantcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.valorantcareerother.ValorantCareerOtherView.ViewModel

internal class TeamRoleSummary(private val view: FieldView) :
    (ViewModel) -> String {
    override fun invoke(it: ViewModel): String =
        it.teamRole.filter { pair -> pair.second }
            .joinToString(", ", transform = TeamRoleLabel(view))
}
