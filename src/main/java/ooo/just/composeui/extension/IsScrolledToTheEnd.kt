/*
 * Tells whether a lazy list shows its last item; an empty list gives false.
 */
package ooo.just.composeui.extension

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.isScrolledToTheEnd(): Boolean {
    return layoutInfo.visibleItemsInfo.lastOrNull()?.index == (layoutInfo.totalItemsCount - 1)
}
