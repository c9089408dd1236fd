/*
 * Reads the awayTournamentExperience flag from a view model, returning it unchanged.
 */
package ooo.just.features.valorantcareerother

object AwayTournamentExperienceGetter :
    (ValorantCareerOtherView.ViewModel) -> Boolean by { it.awayTournamentExperience }
