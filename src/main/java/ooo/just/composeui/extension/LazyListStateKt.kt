package ooo.just.composeui.extension

import androidx.compose.foundation.lazy.LazyListState

/**
 * False when nothing is visible, including an empty list, because null never equals -1.
 */
fun LazyListState.isScrolledToTheEnd() =
    layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1

fun LazyListState.lastItemIndex(): Int? = layoutInfo.visibleItemsInfo.lastOrNull()?.index
