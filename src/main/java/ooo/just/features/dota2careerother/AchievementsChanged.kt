/*
 * Compares two feature states and returns true when their achievement values are equal, false when
 * they differ.
 */
package ooo.just.features.dota2careerother

class AchievementsChanged : (OtherDota2CareerFeature.State, OtherDota2CareerFeature.State) -> Boolean {

	override fun invoke(
		oldState: OtherDota2CareerFeature.State,
		newState: OtherDota2CareerFeature.State
	) = oldState.achievement == newState.achievement

}
