/*
 * Treats two view model states as the same when their tournamentExperience values are equal under
 * ==, so changes to any other field are ignored.
 */
package ooo.just.features.careerother

private object TournamentExperienceSame : (CareerOtherView.ViewModel, CareerOtherView.ViewModel) -> Boolean {
    override fun invoke(
            currentState: CareerOtherView.ViewModel,
            newState: CareerOtherView.ViewModel
    ): Boolean = currentState.tournamentExperience == newState.tournamentExperience
}
