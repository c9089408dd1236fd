/*
 * Reads the awayTournaments flag from a view model, returning it unchanged.
 */
package ooo.just.features.valorantcareerother

object AwayTournamentsGetter : (ValorantCareerOtherView.ViewModel) -> Boolean by {
    it.awayTournaments
}
