/*
 * Builds an adapter delegate that shows each ShimmerItem in a HeterogeneousAdapter list with the
 * padded shimmer layout, with no per-item binding.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemPaddingShimmerBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

fun itemPaddingShimmerDelegate() =
    adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemPaddingShimmerBinding>(
        { layoutInflater, root -> ItemPaddingShimmerBinding.inflate(layoutInflater, root, false) },
    ) {
    }
