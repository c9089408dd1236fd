/*
 * Compares two view model states and is true when both have the same isCareerCreated value.
 */
package ooo.just.features.lolcareeredit

internal object SameCareerCreated : (EditLeagueOfLegendsCareerView.ViewModel, EditLeagueOfLegendsCareerView.ViewModel) -> Boolean by { state, newState ->
    state.isCareerCreated == newState.isCareerCreated
}
