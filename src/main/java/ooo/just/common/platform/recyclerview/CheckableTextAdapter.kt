/*
 * Displays a list of Item rows, each a label with a checkbox, in ItemCheckableTextBinding views.
 * Binding copies text and isChecked from items into the row, and a row click flips isChecked on
 * that same item object before passing it to itemsListener. Changes to items are not announced
 * here, so callers must notify the adapter themselves after replacing the list.
 */
package ooo.just.common.platform.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.databinding.ItemCheckableTextBinding

class CheckableTextAdapter<T : CheckableTextAdapter.Item> : RecyclerView.Adapter<UniversalBindingViewHolder>() {

    var items: List<T> = emptyList()
    var itemsListener: ((T) -> Unit)? = null
        /**
         * The setter is renamed on the JVM because its generated name would clash with
         * setItemsListener below, which takes the same function type.
         */
        @JvmName("assignItemsListener") set

    fun setItemsListener(listener: (T) -> Unit) { itemsListener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UniversalBindingViewHolder {
        val binding = ItemCheckableTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UniversalBindingViewHolder, position: Int) {
        val binding = holder.binding

        // Holders with any other binding type are left untouched.
        if (binding is ItemCheckableTextBinding) {
            val item = items[position]
            binding.textviewItemcheckabletextLabel.text = item.text
            binding.checkboxItemcheckabletextValue.isChecked = item.isChecked
        }
    }

    override fun getItemCount() = items.count()

    /**
     * The click listener is set each time a row is attached. It reads the position at click time,
     * so it still finds the right item after rows move.
     */
    override fun onViewAttachedToWindow(holder: UniversalBindingViewHolder) {
        val binding = holder.binding

        if (binding is ItemCheckableTextBinding) {
            binding.root.setOnClickListener {
                val position = holder.bindingAdapterPosition

                // NO_POSITION means the row was removed or is not yet laid out, so the click is
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    val item = items[position]
                    // The object in items is flipped in place, so the caller's list and a later
                    // bind both see the new state.
                    item.isChecked = !item.isChecked
                    itemsListener?.invoke(item)
                }
            }
        }
    }

    interface Item {
        val text: String
        var isChecked: Boolean
    }
}
