/*
 * Reads the raw height string from the view model, unchanged.
 */
package ooo.just.features.careerother

/**
 * Get height value.
 */
internal object HeightValue : (CareerOtherView.ViewModel) -> String {

	override fun invoke(it: CareerOtherView.ViewModel) = it.height
}
