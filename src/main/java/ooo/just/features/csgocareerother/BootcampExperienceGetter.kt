/*
 * Reads the bootcampExperience flag from a feature state unchanged.
 */
package ooo.just.features.csgocareerother

object BootcampExperienceGetter : (OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(state: OtherCsgoCareerFeature.State) = state.bootcampExperience
}
