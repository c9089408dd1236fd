/*
 * Holds one composable lambda that builds nine UserLevelItems, each pairing a string resource with
 * a drawable resource and passing false as the third argument. It hands the list to
 * BottomSheetContent together with two empty callbacks, so interacting with the sheet has no
 * effect.
 */
package ooo.just.features.nfthub

import androidx.compose.runtime.Composable
import ooo.just.common.R
import ooo.just.composeui.items.UserLevelItems

/**
 * The lambda is stored as a property of an object, so one instance is created when the object is
 * first accessed and every reader shares it.
 */
object ComposableSingletonsBottomSheetContent {
    // Sample content for the bottom sheet listing every user level
    internal val `lambda$-1501766300`: @Composable () -> Unit = {
        val list = listOf(
            UserLevelItems(R.string.beginner, R.drawable.ic_level_beginner, false),
            UserLevelItems(R.string.amateur, R.drawable.ic_level_amateur, false),
            UserLevelItems(R.string.fan, R.drawable.ic_level_fan, false),
            UserLevelItems(R.string.professional, R.drawable.ic_level_profi, false),
            UserLevelItems(R.string.expert, R.drawable.ic_level_expert, false),
            UserLevelItems(R.string.master, R.drawable.ic_level_master, false),
            UserLevelItems(R.string.champion, R.drawable.ic_level_champion, false),
            UserLevelItems(R.string.star, R.drawable.ic_level_star, false),
            UserLevelItems(R.string.legend, R.drawable.ic_level_legend, false)
        )
        BottomSheetContent(list, {}, {})
    }
}
