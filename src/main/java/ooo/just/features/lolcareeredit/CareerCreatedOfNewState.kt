/*
 * Function object that reads the isCareerCreated flag of a view model state.
 */
package ooo.just.features.lolcareeredit

internal object CareerCreatedOfNewState : (EditLeagueOfLegendsCareerView.ViewModel) -> Boolean by { newState ->
    newState.isCareerCreated
}
