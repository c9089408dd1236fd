package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemFavoriteUserShimmerBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

// Placeholder row shown while data loads; nothing to bind.
fun userShimmerDelegate() = adapterDelegateViewBinding<ShimmerItem, HeterogeneousAdapter.Item, ItemFavoriteUserShimmerBinding>(
    { layoutInflater, root -> ItemFavoriteUserShimmerBinding.inflate(layoutInflater, root, false) }
) {
}
