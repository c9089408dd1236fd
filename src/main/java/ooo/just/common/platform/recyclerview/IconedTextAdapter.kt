/*
 * Lists rows that are either an icon with text or a plain divider, and picks each row's layout
 * from the item's sealed subtype. getItemViewType maps an item to a view type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills in only icon-and-text rows.
 * updateItems replaces the list whole. Clicks on icon-and-text rows go to itemClickListener with
 * the clicked item.
 */
package ooo.just.common.platform.recyclerview

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ooo.just.common.databinding.ItemIconedTextBinding
import ooo.just.common.databinding.ItemOptionMenuDividerBinding

class IconedTextAdapter<T : IconedTextAdapter.Item> : RecyclerView.Adapter<UniversalBindingViewHolder>() {

    sealed interface Item {
        interface IconedTextItem : Item {
            val icon: Drawable?
            val text: String
        }

        interface Divider : Item
    }

    companion object {
        const val ICONED_TEXT_ITEM = 1
        const val DIVIDER_ITEM = 2
    }

    var itemClickListener: ((T) -> Unit)? = null

    /** The setter form most callers use; the JVM name keeps it apart from the property's setter. */
    @JvmName("putItemClickListener")
    fun setItemClickListener(listener: (T) -> Unit) {
        itemClickListener = listener
    }

    private var items: List<T> = emptyList()

    fun updateItems(newItems: List<T>) {
        items = newItems
    }

    /**
     * Item is sealed, so these two branches cover every subtype and the when needs no else.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Item.IconedTextItem -> ICONED_TEXT_ITEM
            is Item.Divider -> DIVIDER_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalBindingViewHolder {
        // Any view type other than ICONED_TEXT_ITEM gets the divider layout.
        val binding: ViewBinding = if (viewType == ICONED_TEXT_ITEM) {
            ItemIconedTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemOptionMenuDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return UniversalBindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UniversalBindingViewHolder, position: Int) {
        // Divider rows show nothing item-specific, so they stay as inflated.
        if (holder.binding is ItemIconedTextBinding) {
            val item = items[position] as? Item.IconedTextItem ?: return
            with(holder.binding) {
                imageviewItemiconedtext.setImageDrawable(item.icon)
                textviewItemiconedtext.text = item.text
            }
        }
    }

    /**
     * Only icon-and-text rows get a listener, and it looks up the position at click time, so a row
     * that moved reports its current item. NO_POSITION clicks are ignored.
     */
    override fun onViewAttachedToWindow(holder: UniversalBindingViewHolder) {
        (holder.binding as? ItemIconedTextBinding)?.root?.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                itemClickListener?.invoke(items[it])
            }
        }
    }
}
