/*
 * Supplies two delegates for a loading row: the class matches any item that implements its nested
 * Item interface, and the function matches ProgressBarItem. Companion helpers decide when a
 * trailing progress row should be added to or removed from a list.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemProgressBarBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

class ProgressBarDelegate :
    AbsListItemAdapterDelegate<ProgressBarDelegate.Item, HeterogeneousAdapter.Item, UniversalBindingViewHolder>() {

    interface Item : HeterogeneousAdapter.Item
    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val binding = ItemProgressBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(binding)
    }

    /**
     * Matching by interface lets any item type that implements Item use this row.
     */
    override fun isForViewType(item: HeterogeneousAdapter.Item, items: List<HeterogeneousAdapter.Item>, position: Int) = item is Item

    /**
     * The progress bar has no data, so binding does nothing.
     */
    override fun onBindViewHolder(item: Item, holder: UniversalBindingViewHolder, payloads: List<Any>) = Unit

    companion object {

        fun shouldShowProgressItem(isLoadingMore: Boolean, items: List<HeterogeneousAdapter.Item>): Boolean {
            // For example, loading with [a, b] gives true, but an empty list gives false, so no
            // progress row is suggested for an empty list.
            return isLoadingMore && items.isNotEmpty() && items.last() !is Item
        }

        fun shouldHideProgressItem(isLoadingMore: Boolean, items: List<HeterogeneousAdapter.Item>): Boolean {
            // True only when loading has stopped and the last row is still a progress item.
            return !isLoadingMore && items.isNotEmpty() && items.last() is Item
        }
    }
}

/**
 * Unlike the class, this matches only ProgressBarItem and binds nothing.
 */
fun progressBarDelegate() = adapterDelegateViewBinding<ProgressBarItem, HeterogeneousAdapter.Item, ItemProgressBarBinding> (
    { layoutInflater, root -> ItemProgressBarBinding.inflate(layoutInflater, root, false) }
) {

}
