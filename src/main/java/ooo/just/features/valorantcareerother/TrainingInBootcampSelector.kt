/*
 * Reads the bootcamp training flag from a view model, for use as a boolean selector.
 */
package ooo.just.features.valorantcareerother

internal object TrainingInBootcampSelector :
    (ValorantCareerOtherView.ViewModel) -> Boolean {
    override fun invoke(it: ValorantCareerOtherView.ViewModel): Boolean = it.trainingInBootcamp
}
