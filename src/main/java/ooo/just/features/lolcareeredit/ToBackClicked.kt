/*
 * Maps a Unit signal to the BackClicked UI event, ignoring its input.
 */
package ooo.just.features.lolcareeredit

internal object ToBackClicked : (Unit) -> EditLeagueOfLegendsCareerView.UiEvent.BackClicked by { EditLeagueOfLegendsCareerView.UiEvent.BackClicked }
