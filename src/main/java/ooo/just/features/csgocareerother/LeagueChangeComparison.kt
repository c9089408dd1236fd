/*
 * Returns true when two states have equal league values under ==, meaning that field is unchanged.
 */
package ooo.just.features.csgocareerother

object LeagueChangeComparison : (OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(currentValue: OtherCsgoCareerFeature.State,
                        nextValue: OtherCsgoCareerFeature.State): Boolean {
        return currentValue.league == nextValue.league
    }
}
