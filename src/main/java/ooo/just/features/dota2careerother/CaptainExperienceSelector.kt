/*
 * Reads the captain-experience flag from a feature state and returns it as is.
 */
package ooo.just.features.dota2careerother

class CaptainExperienceSelector : (OtherDota2CareerFeature.State) -> Boolean {

	override fun invoke(state: OtherDota2CareerFeature.State) = state.captainExperience

}
