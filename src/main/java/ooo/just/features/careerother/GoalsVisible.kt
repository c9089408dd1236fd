/*
 * Shows goals only for classic view models with a non-empty goals string.
 */
package ooo.just.features.careerother

/**
 * Get goals visibility.
 */
internal object GoalsVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = it.isClassic && it.goals.isNotEmpty()
}
