/*
 * Shows matches played only for classic view models with a non-empty matchesPlayed string.
 */
package ooo.just.features.careerother

/**
 * Get matches played visibility.
 */
internal object MatchesPlayedVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = it.isClassic && it.matchesPlayed.isNotEmpty()
}
