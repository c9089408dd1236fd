/*
 * True only for state 5; every other sheet state gives false.
 */
package ooo.just.features.searchtournaments

object SheetStateFiveMatcher : (Int) -> Boolean {
    override fun invoke(state: Int): Boolean {
        // BottomSheetBehavior.STATE_HIDDEN
        return state == 5
    }
}
