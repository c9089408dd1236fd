/*
 * Gets additional skills visibility: MMO always hides it; otherwise any experience flag, flagged
 * tournament experience or flagged achievement shows it.
 */
package ooo.just.features.careerother

/**
 * Get additional skills visibility.
 */
internal object AdditionalSkillsVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = if (it.isMmo) false
	else if (it.coachExperience || it.awayTournamentExperience || it.captainExperience || it.bootcampExperience) true
	else if (it.tournamentExperience.any { it.second }) true
	else it.achievement.any { it.second }
}
