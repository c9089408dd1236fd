/*
 * Lists items that have a title and text in RecyclerView rows and reports taps to itemListener.
 * updateItems swaps the list that the count and binding read from. Click listeners are set when a
 * row attaches to the window, and each tap looks up the item by the holder's position at that
 * moment.
 */
package ooo.just.common.platform.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.databinding.ItemTitledTextBinding

class TitledTextAdapter<T : TitledTextAdapter.Item>
    : RecyclerView.Adapter<UniversalBindingViewHolder>() {

    private var items: List<T> = emptyList()

    /**
     * While null, taps are ignored.
     */
    var itemListener: ((T) -> Unit)? = null

    fun updateItems(newItems: List<T>) {
        items = newItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalBindingViewHolder {
        val binding = ItemTitledTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return UniversalBindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UniversalBindingViewHolder, position: Int) {
        val binding = holder.binding as? ItemTitledTextBinding ?: return

        with(binding) {
            textviewItemtitledtextTitle.text = items[position].title
            textviewItemtitledtextText.text = items[position].text
        }
    }

    /**
     * The position is resolved at tap time, not at bind time, and taps are dropped when the holder
     * reports NO_POSITION, as for a row being removed.
     */
    override fun onViewAttachedToWindow(holder: UniversalBindingViewHolder) {
        val binding = holder.binding as? ItemTitledTextBinding ?: return

        binding.root?.setOnClickListener {
            holder.bindingAdapterPosition
                .takeUnless { it == RecyclerView.NO_POSITION }
                ?.let { position ->
                    itemListener?.invoke(items[position])
                }
        }
    }

    /**
     * The contract an item type must meet to be shown in a row.
     */
    interface Item {
        val title: String
        val text: String
    }
}
