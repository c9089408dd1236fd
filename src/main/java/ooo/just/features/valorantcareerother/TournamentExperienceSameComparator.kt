/*
 * Reports whether two view model states hold equal tournament experience collections, compared
 * with the collection's own equals, so a caller can detect a change.
 */
package ooo.just.features.valorantcareerother

internal object TournamentExperienceSameComparator :
    (ValorantCareerOtherView.ViewModel, ValorantCareerOtherView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: ValorantCareerOtherView.ViewModel,
        newState: ValorantCareerOtherView.ViewModel
    ): Boolean = currentState.tournamentExperience == newState.tournamentExperience
}
