/*
 * Shows a list of items as rows of text in a RecyclerView and reports taps on a row. updateItems
 * swaps the list that getItemCount and onBindViewHolder read. onViewAttachedToWindow wires each
 * row's click to itemsListener, which gets the item at the holder's current adapter position.
 */
package ooo.just.common.platform.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.databinding.ItemSimpleTextBinding

class SimpleTextAdapter<T: SimpleTextAdapter.Item> : RecyclerView.Adapter<UniversalBindingViewHolder>() {

    interface Item {
        val text: String
    }

    var itemsListener: ((item: T) -> Unit)? = null
        /**
         * Renames the JVM setter so it does not clash with setItemsListener, which has the same
         * JVM signature.
         */
        @JvmName("assignItemsListener") set

    fun setItemsListener(listener: (item: T) -> Unit) { itemsListener = listener }

    private var items: List<T> = listOf()

    fun updateItems(newItems: List<T>) {
        items = newItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalBindingViewHolder {
        return UniversalBindingViewHolder(
            ItemSimpleTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: UniversalBindingViewHolder, position: Int) {
        (holder.binding as? ItemSimpleTextBinding)?.apply {
            textviewItemsimpletext?.text = items[position].text
        }
    }

    override fun onViewAttachedToWindow(holder: UniversalBindingViewHolder) {
        (holder.binding as? ItemSimpleTextBinding)?.apply {
            root?.setOnClickListener {
                holder.bindingAdapterPosition.let {
                    // The position is read when the row is tapped, not when the listener is set.
                    // NO_POSITION, which the holder reports while it is being removed or rebound,
                    // sends no event.
                    if (it != RecyclerView.NO_POSITION) itemsListener?.invoke(items[it])
                }
            }
        }
    }

}
