/*
 * Builds an adapter delegate for ShimmerItem rows that only inflates the shimmer layout. Its setup
 * block is empty, so it attaches no listeners and binds no data, and every such row looks the
 * same.
 */
package ooo.just.features.managersrequests.adaperdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.features.managersrequests.databinding.ItemManagerRequestShimmerBinding

internal fun managerRequestShimmerDelegate() =
    adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemManagerRequestShimmerBinding>(
        { layoutInflater, root ->
            ItemManagerRequestShimmerBinding.inflate(layoutInflater, root, false)
        }
    ) {}
