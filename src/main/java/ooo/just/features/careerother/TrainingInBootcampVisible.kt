/*
 * The bootcamp training field is visible only for esports view models with trainingInBootcamp set.
 */
package ooo.just.features.careerother

private object TrainingInBootcampVisible : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        isEsports && trainingInBootcamp
    }
}
