/*
 * Keeps entries whose flag is true, labels each with TournamentExperienceLabel and joins them with
 * the default ", " separator; the result is an empty string if none is flagged.
 */
package ooo.just.features.careerother

import ooo.just.common.platform.ui.FieldView

private class TournamentExperienceText(private val view: FieldView) : (CareerOtherView.ViewModel) -> String {
    override fun invoke(viewModel: CareerOtherView.ViewModel): String = viewModel.run {
        tournamentExperience.filter { it.second }.joinToString(transform = TournamentExperienceLabel(view))
    }
}
