/*
 * Shows mixed items in a RecyclerView by passing each one to whichever delegate registered through
 * addDelegate claims it. accept swaps in a whole new list, so an Rx stream can feed the adapter
 * directly.
 */
package ooo.just.common.platform.recyclerview

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

import io.reactivex.functions.Consumer

class HeterogeneousAdapter(
    adapterDelegatesManager: AdapterDelegatesManager<List<Item>> = AdapterDelegatesManager()
) : ListDelegationAdapter<List<HeterogeneousAdapter.Item>>(adapterDelegatesManager), Consumer<List<HeterogeneousAdapter.Item>> {

    interface Item

    fun addDelegate(delegate: AdapterDelegate<List<Item>>) {
        delegatesManager.addDelegate(delegate)
    }

    override fun accept(newItems: List<Item>) {
        items = newItems
    }

    /**
     * Reads as an empty list until accept first sets one, so callers never see null.
     */
    override fun getItems(): List<Item> = super.getItems() ?: emptyList()

    fun getItem(position: Int): Item? = getItems().getOrNull(position)
}
