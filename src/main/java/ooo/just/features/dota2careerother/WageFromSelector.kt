/*
 * Selects the state's wageFrom string and returns it unchanged.
 */
package ooo.just.features.dota2careerother

@Suppress("UNCHECKED_CAST")
internal object WageFromSelector : Function1<OtherDota2CareerFeature.State, String> {
    override fun invoke(it: OtherDota2CareerFeature.State) = it.wageFrom
}
