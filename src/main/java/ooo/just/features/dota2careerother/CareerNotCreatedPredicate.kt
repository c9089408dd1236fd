/*
 * Negates the state's isCareerCreated flag, yielding true while no career exists.
 */
package ooo.just.features.dota2careerother

@Suppress("UNCHECKED_CAST")
internal object CareerNotCreatedPredicate : Function1<OtherDota2CareerFeature.State, Boolean> {
    override fun invoke(it: OtherDota2CareerFeature.State) = !it.isCareerCreated
}
