/*
 * Supplies sticky date headers for a message RecyclerView laid out by a LinearLayoutManager. Any
 * item that is a DataEntity counts as a header. The decoration asks for a header position,
 * inflates item_data_messages for it, and then binds that entry's date into the layout's text view
 * through messagesDateFormatter.
 */
package ooo.just.features.singlechat

import android.data.messagesDateFormatter
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

import ooo.just.common.platform.recyclerview.decorators.StickyHeaderItemDecoration
import ooo.just.domain.entities.DataEntity
import ooo.just.domain.entities.Item
import ooo.just.features.chat.singlechat.R

class MessageStickyHeader(
    private val view: RecyclerView,
    private val adapter: ListDelegationAdapter<List<Item>>
) : StickyHeaderItemDecoration.StickyHeaderInterface {
    /**
     * The itemPosition argument is unused: the header position is found from the last completely
     * visible item instead.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val lastVisibleItem = (view.layoutManager as LinearLayoutManager)
                .findLastCompletelyVisibleItemPosition()
        // There is no header when item 0 is the last fully visible item, or when fewer than two
        // items follow it. For example, with 10 items and item 8 last visible, 8+2>=10 gives
        // NO_POSITION.
        if ((lastVisibleItem == 0) or (lastVisibleItem + 2 >= adapter.itemCount))
            return RecyclerView.NO_POSITION
        // First header after the last completely visible item
        return (lastVisibleItem+1..<adapter.itemCount)
                .map { isHeader(it) to it }
                .firstOrNull { it.first }
                ?.second ?: -1
    }

    override fun getHeaderLayout(headerPosition: Int) = R.layout.item_data_messages

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // Position -1 means no header was found, so the header view collapses to zero height. Any
        // other position shows the date of the DataEntity there, and the text stays as it was if
        // that entry has no data.
        when (headerPosition) {
            -1 -> { header.layoutParams.height = 0 }
            else -> header.run {
                findViewById<TextView>(R.id.textview_data)
                    .apply {
                        adapter.items
                            ?.get(headerPosition)
                            ?.let { it as? DataEntity }
                            ?.data
                            ?.let { text = messagesDateFormatter(context, it) }
                    }
            }
        }
    }

    /**
     * A null adapter list counts as not a header.
     */
    override fun isHeader(itemPosition: Int): Boolean =
        adapter.items?.get(itemPosition)?.let { it is DataEntity } ?:false
}
