/*
 * Keeps only tournament experiences flagged true, labels each through
 * TournamentExperienceLabelMapper and joins them with ", ", yielding an empty string when none are
 * flagged.
 */
package ooo.just.features.dota2careerother

import ooo.just.common.platform.ui.FieldView

@Suppress("UNCHECKED_CAST")
internal class TournamentExperienceSummaryMapper(private val view: FieldView) : Function1<OtherDota2CareerFeature.State, String> {
    override fun invoke(it: OtherDota2CareerFeature.State): String =
            it.tournamentExperience.filter { it.second }.joinToString(separator = ", ", transform = TournamentExperienceLabelMapper(view))
}
