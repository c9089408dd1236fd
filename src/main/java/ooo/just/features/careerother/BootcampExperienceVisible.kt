/*
 * True only for esports view models with bootcampExperience set; classic view models never
 * qualify.
 */
package ooo.just.features.careerother

/**
 * Get bootcamp experience visibility.
 */
internal object BootcampExperienceVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = it.isEsports && it.bootcampExperience
}
