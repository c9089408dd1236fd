/*
 * Returns true when at least one of the relocation, bootcamp training or away tournaments flags is
 * set on the view model.
 */
package ooo.just.features.valorantcareerother

internal object ReadyToViewPredicate : (ValorantCareerOtherView.ViewModel) -> Boolean {
    override fun invoke(it: ValorantCareerOtherView.ViewModel): Boolean = it.relocation ||
        it.trainingInBootcamp ||
        it.awayTournaments
}
