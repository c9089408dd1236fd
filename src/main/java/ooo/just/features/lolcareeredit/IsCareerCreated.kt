/*
 * Function object that returns the isCareerCreated flag of a view model.
 */
package ooo.just.features.lolcareeredit

internal object IsCareerCreated : (EditLeagueOfLegendsCareerView.ViewModel) -> Boolean by { it.isCareerCreated }
