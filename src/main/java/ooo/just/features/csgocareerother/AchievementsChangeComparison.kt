/*
 * Returns true when two states have equal achievement values under ==, meaning that field did not
 * change.
 */
package ooo.just.features.csgocareerother

object AchievementsChangeComparison : (OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(currentValue: OtherCsgoCareerFeature.State,
                        nextValue: OtherCsgoCareerFeature.State): Boolean {
        return currentValue.achievement == nextValue.achievement
    }
}
