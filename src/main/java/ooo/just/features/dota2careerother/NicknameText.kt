/*
 * Gives the state's nickname and returns an empty string in place of null.
 */
package ooo.just.features.dota2careerother

class NicknameText : (OtherDota2CareerFeature.State) -> String {

	override fun invoke(state: OtherDota2CareerFeature.State): String {
		return state.nickname.orEmpty()
	}

}
