/*
 * Builds an adapter delegate that shows each ShimmerItem in a HeterogeneousAdapter list with the
 * plain shimmer layout.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemShimmerBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

fun itemShimmerDelegate() =
    adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemShimmerBinding>(
        { layoutInflater, root -> ItemShimmerBinding.inflate(layoutInflater, root, false) },
    ) {
    }
