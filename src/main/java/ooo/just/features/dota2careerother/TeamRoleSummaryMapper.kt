/*
 * Joins the labels of every team role whose flag is true, separated by comma and space; if no role
 * is flagged, the result is an empty string.
 */
package ooo.just.features.dota2careerother

import ooo.just.common.platform.ui.FieldView

@Suppress("UNCHECKED_CAST")
internal class TeamRoleSummaryMapper(private val view: FieldView) : Function1<OtherDota2CareerFeature.State, String> {
    override fun invoke(it: OtherDota2CareerFeature.State): String =
            it.teamRole.filter { it.second }.joinToString(separator = ", ", transform = TeamRoleLabelMapper(view))
}
