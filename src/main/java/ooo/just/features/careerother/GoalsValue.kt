/*
 * Reads the raw goals string from the view model, unchanged.
 */
package ooo.just.features.careerother

/**
 * Get goals value.
 */
internal object GoalsValue : (CareerOtherView.ViewModel) -> String {

	override fun invoke(it: CareerOtherView.ViewModel) = it.goals
}
