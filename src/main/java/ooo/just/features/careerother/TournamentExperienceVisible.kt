/*
 * Visible only for esports view models with at least one tournament experience entry flagged true.
 */
package ooo.just.features.careerother

private object TournamentExperienceVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isEsports && tournamentExperience.any { it.second }
    }
}
