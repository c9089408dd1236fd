/*
 * Reads the relocation flag from a feature state unchanged.
 */
package ooo.just.features.csgocareerother

object RelocationGetter : (OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.relocation
}
