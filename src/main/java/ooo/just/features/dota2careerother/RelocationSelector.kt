/*
 * Reads the relocation flag from a feature state; ReadyToViewSelector reads this flag as well.
 */
package ooo.just.features.dota2careerother

class RelocationSelector : (OtherDota2CareerFeature.State) -> Boolean {

	override fun invoke(state: OtherDota2CareerFeature.State) = state.relocation

}
