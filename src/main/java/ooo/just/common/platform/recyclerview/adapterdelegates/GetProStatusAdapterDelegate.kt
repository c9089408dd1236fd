/*
 * Creates an adapter delegate that renders a row with a button for each GetProStatusItem in a
 * HeterogeneousAdapter item list.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemGetProStatusBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.GetProStatusItem

fun getProStatusAdapterDelegate(
    buttonClickListener: () -> Unit
) : AdapterDelegate<List<HeterogeneousAdapter.Item>>
    = adapterDelegateViewBinding<GetProStatusItem, HeterogeneousAdapter.Item, ItemGetProStatusBinding>(
        { layoutInflater, root -> ItemGetProStatusBinding.inflate(layoutInflater, root, false) }
    ) {
            // Wired once when the holder is created rather than on each bind, so each tap calls
            // buttonClickListener no matter which item the row shows.
            binding.getProStatusButton.setOnClickListener { buttonClickListener() }
    }
