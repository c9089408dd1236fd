/*
 * Returns true when two states have equal nickname values under ==, meaning that field is
 * unchanged.
 */
package ooo.just.features.csgocareerother

object NicknameChangeComparison : (OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State) -> Boolean {
    override fun invoke(currentValue: OtherCsgoCareerFeature.State,
                        nextValue: OtherCsgoCareerFeature.State): Boolean {
        return currentValue.nickname == nextValue.nickname
    }
}
