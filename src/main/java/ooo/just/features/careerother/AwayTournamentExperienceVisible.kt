/*
 * Shows away tournament experience only for esports or classic view models whose
 * awayTournamentExperience flag is true.
 */
package ooo.just.features.careerother

/**
 * Get away tournament experience visibility.
 */
internal object AwayTournamentExperienceVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = (it.isEsports || it.isClassic) && it.awayTournamentExperience
}
