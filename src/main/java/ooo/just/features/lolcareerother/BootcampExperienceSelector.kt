/*
 * Reads the bootcamp-experience flag straight out of the feature state, unchanged.
 */
package ooo.just.features.lolcareerother

internal object BootcampExperienceSelector : (OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): Boolean {
        return it.bootcampExperience
    }
}
