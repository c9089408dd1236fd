/*
 * True only for esports view models where at least one achievement pair has its flag set.
 */
package ooo.just.features.careerother

/**
 * Get achievements visibility.
 */
internal object AchievementsEarned : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = it.isEsports && it.achievement.any { it.second }
}
