/*
 * Creates an adapter delegate that inflates a divider row for each DividerItem in a
 * HeterogeneousAdapter item list and sets that row's height.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.view.dip
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemDividerBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.DividerItem

fun dividerDelegate(
    height: Int = 30
) : AdapterDelegate<List<HeterogeneousAdapter.Item>>
    = adapterDelegateViewBinding<DividerItem, HeterogeneousAdapter.Item, ItemDividerBinding>(
            { layoutInflater, root -> ItemDividerBinding.inflate(layoutInflater, root, false) }
        ) {
            // Runs once when the holder is created, not on each bind; height, default 30, passes
            // through dip before becoming the layout height.
            binding.itemDivider.layoutParams.height = binding.itemDivider.dip(height)
        }
