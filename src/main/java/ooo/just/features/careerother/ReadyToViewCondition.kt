/*
 * True for non-MMO view models that have relocation, bootcamp training or away tournaments set;
 * any MMO model yields false.
 */
package ooo.just.features.careerother

private object ReadyToViewCondition : (CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(viewModel: CareerOtherView.ViewModel): Boolean = viewModel.run {
        !isMmo && (relocation || trainingInBootcamp || awayTournaments)
    }
}
