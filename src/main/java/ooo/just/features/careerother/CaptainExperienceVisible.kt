/*
 * True only when the view model is esports or classic and captainExperience is true.
 */
package ooo.just.features.careerother

/**
 * Get captain experience visibility.
 */
internal object CaptainExperienceVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = (it.isEsports || it.isClassic) && it.captainExperience
}
