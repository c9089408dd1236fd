/*
 * Reads the raw matches played string from the view model, unchanged.
 */
package ooo.just.features.careerother

/**
 * Get matches played value.
 */
internal object MatchesPlayedValue : (CareerOtherView.ViewModel) -> String {

	override fun invoke(it: CareerOtherView.ViewModel) = it.matchesPlayed
}
