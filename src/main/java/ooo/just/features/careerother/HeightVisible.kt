/*
 * Shows height only for classic view models with a non-empty height string.
 */
package ooo.just.features.careerother

/**
 * Get height visibility.
 */
internal object HeightVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = it.isClassic && it.height.isNotEmpty()
}
