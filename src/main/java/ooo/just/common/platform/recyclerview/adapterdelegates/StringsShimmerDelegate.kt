/*
 * Provides a delegate that renders a ShimmerItem with the strings shimmer layout. The block binds
 * nothing, so each row is a static inflated placeholder.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemStringsShimmerBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

/**
 * Takes no listener, since the placeholder carries no data and handles no clicks.
 */
fun stringsShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemStringsShimmerBinding>(
        { layoutInflater, root -> ItemStringsShimmerBinding.inflate(layoutInflater, root, false) },
        block = {
            // noop
        }
    )
