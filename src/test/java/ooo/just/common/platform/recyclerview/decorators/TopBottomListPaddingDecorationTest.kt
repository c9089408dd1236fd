/*
 * Checks that TopBottomListPaddingDecoration pads only the list's two ends. It lays out a real
 * RecyclerView of three rows, then reads the top and bottom decoration insets that the layout
 * manager recorded for each child, in position order.
 */
package ooo.just.common.platform.recyclerview.decorators

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TopBottomListPaddingDecorationTest {

    /** Only the list's ends are padded: above the first row and below the last. */
    @Test
    fun padsAboveTheFirstRowAndBelowTheLastOnly() {
        val list = RecyclerView(ApplicationProvider.getApplicationContext())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        list.addItemDecoration(TopBottomListPaddingDecoration)
        // Decoration insets are recorded while children are measured and laid out, so measure and
        // layout must run before the insets are read.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 100, 1000)

        val layoutManager = list.layoutManager!!
        val tops = (0 until list.childCount).map { layoutManager.getTopDecorationHeight(list.getChildAt(it)) }
        val bottoms = (0 until list.childCount).map { layoutManager.getBottomDecorationHeight(list.getChildAt(it)) }
        // This is 8 dp in pixels, truncated by toInt: at a density of 1.5 it gives 12, and at 1.0
        // it gives 8.
        val padding = (8 * list.resources.displayMetrics.density).toInt()
        assertEquals(listOf(padding, 0, 0), tops)
        assertEquals(listOf(0, 0, padding), bottoms)
    }
}
