package ooo.just.features.careerother

/**
 * Check if view model achievements the same or not.
 */
internal class AchievementsUnchanged : (CareerOtherView.ViewModel, CareerOtherView.ViewModel) -> Boolean {

	/**
	 * Compares flags too, so toggling one achievement's flag alone counts as a change.
	 */
	override fun invoke(currentState: CareerOtherView.ViewModel, newState: CareerOtherView.ViewModel) =
		currentState.achievement == newState.achievement
}
