/*
 * Counts two states as unchanged when their tournamentExperience collections are equal by equals;
 * other fields are ignored.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal object TournamentExperienceUnchanged : (State, State) -> Boolean {
    override fun invoke(x: State, y: State) = x.tournamentExperience == y.tournamentExperience
}
