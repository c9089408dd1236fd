/*
 * Gives the index of the last visible item, or null when no items are visible.
 */
package ooo.just.composeui.extension

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.lastItemIndex(): Int? = layoutInfo.visibleItemsInfo.lastOrNull()?.index
