/*
 * Returns true when at least one of relocation, bootcamp training or away tournaments is set in
 * the state.
 */
package ooo.just.features.dota2careerother

class ReadyToViewSelector : (OtherDota2CareerFeature.State) -> Boolean {

	override fun invoke(state: OtherDota2CareerFeature.State) = with(state) {
		// The result is false only when all three flags are false.
		relocation || trainingInBootcamp || awayTournaments
	}

}
