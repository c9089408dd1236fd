/*
 * Reads the captainExperience flag from a feature state unchanged.
 */
package ooo.just.features.csgocareerother

object CaptainExperienceGetter : (OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.captainExperience
}
