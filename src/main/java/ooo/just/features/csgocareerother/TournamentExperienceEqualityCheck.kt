/*
 * Compares two States by tournamentExperience alone, returning true when both hold equal values;
 * no other field is checked.
 */
package ooo.just.features.csgocareerother

import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

internal object TournamentExperienceEqualityCheck : (State, State) -> Boolean {

    override fun invoke(currentState: State, newState: State): Boolean {
        return currentState.tournamentExperience == newState.tournamentExperience
    }
}
