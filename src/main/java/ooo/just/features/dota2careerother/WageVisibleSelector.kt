/*
 * Selects the state's isWageVisible flag, returning it as is.
 */
package ooo.just.features.dota2careerother

@Suppress("UNCHECKED_CAST")
internal object WageVisibleSelector : Function1<OtherDota2CareerFeature.State, Boolean> {
    override fun invoke(it: OtherDota2CareerFeature.State) = it.isWageVisible
}
