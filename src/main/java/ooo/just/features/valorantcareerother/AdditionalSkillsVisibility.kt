/*
 * True if any of four experience flags is set, or any tournament-experience or achievement pair is
 * flagged; empty lists count as false.
 */
package ooo.just.features.valorantcareerother

object AdditionalSkillsVisibility :
    (ValorantCareerOtherView.ViewModel) -> Boolean by { viewModel ->
        viewModel.coachExperience ||
            viewModel.awayTournamentExperience ||
            viewModel.captainExperience ||
            viewModel.bootcampExperience ||
            viewModel.tournamentExperience.any { it.second } ||
            viewModel.achievement.any { it.second }
    }
