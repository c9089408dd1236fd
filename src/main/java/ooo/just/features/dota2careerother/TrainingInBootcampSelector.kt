/*
 * Returns the state's trainingInBootcamp flag unchanged, as a selector over state.
 */
package ooo.just.features.dota2careerother

@Suppress("UNCHECKED_CAST")
internal object TrainingInBootcampSelector : Function1<OtherDota2CareerFeature.State, Boolean> {
    override fun invoke(it: OtherDota2CareerFeature.State) = it.trainingInBootcamp
}
