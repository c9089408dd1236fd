/*
 * Reads the coach-experience flag from a feature state and returns it as is.
 */
package ooo.just.features.dota2careerother

class CoachExperienceSelector : (OtherDota2CareerFeature.State) -> Boolean {

	override fun invoke(state: OtherDota2CareerFeature.State) = state.coachExperience

}
