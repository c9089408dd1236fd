/*
 * True only when the view model is esports or classic and coachExperience is set.
 */
package ooo.just.features.careerother

/**
 * Get coach experience visibility.
 */
internal object CoachExperienceVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = (it.isEsports || it.isClassic) && it.coachExperience
}
