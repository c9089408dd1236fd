/*
 * Provides a delegate that renders a ShimmerItem with the tiled shimmer layout as an unbound
 * placeholder. The empty block means nothing is refreshed on bind.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemTiledShimmerBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

/**
 * Accepts any ShimmerItem, the same item type that the strings shimmer delegate accepts.
 */
fun tiledShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemTiledShimmerBinding>(
        { layoutInflater, root -> ItemTiledShimmerBinding.inflate(layoutInflater, root, false) },
        block = {
            // noop
        }
    )
