/*
 * Replaces a snapshot list's contents with newList's items, in order.
 */
package ooo.just.composeui.extension

import androidx.compose.runtime.snapshots.SnapshotStateList

fun <T> SnapshotStateList<T>.swapList(newList: List<T>) {
    clear()
    addAll(newList)
}
