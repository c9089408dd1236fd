/*
 * Checks isScrolledToTheEnd on three lazy-list states shown in a real activity: one at the top of
 * 20 rows, one opened at row 19, and one with no rows. Each list is 100 dp tall with 40 dp rows,
 * so about two and a half rows are visible at a time.
 */
package ooo.just.composeui.extension

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LazyListStateKtTest {

    /** The wallet asks for its next history page when this turns true. */
    @Test
    fun isScrolledToTheEnd_onlyOnceTheLastItemIsShown() {
        val top = LazyListState()
        // Row 19 is the last of 20, so this list shows its last item from the start.
        val bottom = LazyListState(firstVisibleItemIndex = 19)
        val empty = LazyListState()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Column {
                // At 40 dp per row, the top list shows rows 0 to 2 only and never reaches row 19.
                listOf(top to 20, bottom to 20, empty to 0).forEach { (state, count) ->
                    LazyColumn(Modifier.height(100.dp), state) {
                        items(count) { Box(Modifier.height(40.dp)) }
                    }
                }
            }
        }
        // Runs the pending main-looper work so that composition and layout finish and the states
        // hold layout info when they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The empty list gives false: it has no last item to show.
        assertEquals(listOf(false, true, false), listOf(top, bottom, empty).map { it.isScrolledToTheEnd() })
    }
}
