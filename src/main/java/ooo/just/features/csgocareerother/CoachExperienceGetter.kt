/*
 * Reads the coachExperience flag from a feature state unchanged.
 */
package ooo.just.features.csgocareerother

object CoachExperienceGetter : (OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.coachExperience
}
