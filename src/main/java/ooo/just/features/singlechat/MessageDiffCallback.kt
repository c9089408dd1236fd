/*
 * DiffUtil callback that compares the items the list adapter currently holds, as the old list,
 * with a new list of items. Items are matched by MessageEntity id, and their contents by
 * whole-item equality.
 */
package ooo.just.features.singlechat

import androidx.recyclerview.widget.DiffUtil

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

import ooo.just.domain.entities.Item
import ooo.just.domain.entities.MessageEntity

internal class MessageDiffCallback(
    private val adapter: ListDelegationAdapter<List<Item>>,
    private val messages: List<Item>
) : DiffUtil.Callback() {
    /**
     * An item that is not a MessageEntity has a null id, so any two such items count as the same
     * item, for example two date rows at old 0 and new 0.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.items
                ?.get(oldItemPosition)?.let { it as? MessageEntity }?.id ==
                messages[newItemPosition].let { it as? MessageEntity }?.id
    }

    /**
     * The old size is read from the adapter, so the adapter must still hold the old list while
     * DiffUtil runs.
     */
    override fun getOldListSize(): Int { return adapter.itemCount }

    override fun getNewListSize(): Int { return messages.size }

    /**
     * Contents compare whole items, so a changed message with the same id triggers an update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.items
                ?.get(oldItemPosition) ==
                messages[newItemPosition]
    }
}
