/*
 * Reads the coach-experience flag straight out of the feature state, unchanged.
 */
package ooo.just.features.lolcareerother

internal object CoachExperienceSelector : (OtherLeagueOfLegendsCareerFeature.State) -> Boolean {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): Boolean {
        return it.coachExperience
    }
}
