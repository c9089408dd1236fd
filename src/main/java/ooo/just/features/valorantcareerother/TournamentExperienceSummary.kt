/*
 * Joins the labels of the tournament experiences whose flag is true with ", ", giving an empty
 * string when none are flagged; each call builds a new label maker.
 */
package ooo.just.features.valorantcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.valorantcareerother.ValorantCareerOtherView.ViewModel

internal class TournamentExperienceSummary(private val view: FieldView) :
    (ViewModel) -> String {
    override fun invoke(it: ViewModel): String =
        it.tournamentExperience.filter { pair -> pair.second }
            .joinToString(", ", transform = TournamentExperienceLabel(view))
}
