/*
 * Builds the adapter delegate that draws a ShimmerItem as a loading row in a HeterogeneousAdapter
 * list. It inflates the shimmer result layout through its view binding without attaching it to the
 * parent, as RecyclerView requires. No per-item data is bound.
 */
package ooo.just.features.searchsportsmen.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.features.search.searchsportsmen.databinding.ItemSearchSporsmanResultShimmerBinding

internal fun shimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemSearchSporsmanResultShimmerBinding>(
        { layoutInflater, root ->
            ItemSearchSporsmanResultShimmerBinding.inflate(
                layoutInflater,
                root,
                false
            )
        }
    ) {
        // The shimmer placeholder has nothing to bind
    }
