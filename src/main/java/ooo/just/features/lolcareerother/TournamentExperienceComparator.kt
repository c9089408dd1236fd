/*
 * Compares two feature States by tournamentExperience alone; true means equal, whatever the other
 * fields hold.
 */
package ooo.just.features.lolcareerother

import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

internal object TournamentExperienceComparator : Function2<State, State, Boolean> {

    override fun invoke(currentState: State, newState: State): Boolean =
        currentState.tournamentExperience == newState.tournamentExperience
}
