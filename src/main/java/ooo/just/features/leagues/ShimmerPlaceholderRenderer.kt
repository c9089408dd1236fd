package ooo.just.features.leagues

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

// Fills the list with shimmer placeholders while the first page loads
internal fun ShimmerPlaceholderRenderer(adapter: HeterogeneousAdapter) = { _: Boolean ->
    adapter.accept((0..15).map { ShimmerItem })
    adapter.notifyDataSetChanged()
}
