/*
 * Builds an adapter delegate that shows ShimmerItem entries of a HeterogeneousAdapter list by
 * inflating the ad shimmer placeholder layout. Its setup block is empty, so these rows have no
 * click handling and no per-item binding.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemAdShimmerBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

@Suppress("FunctionName")
fun adsShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemAdShimmerBinding>(
        { layoutInflater, root -> ItemAdShimmerBinding.inflate(layoutInflater, root, false) }
    ) {

    }
