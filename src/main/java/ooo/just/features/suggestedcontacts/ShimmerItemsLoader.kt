/*
 * Replaces the list adapter's content with shimmer placeholder rows and redraws the whole list.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ShimmerItem

internal class ShimmerItemsLoader(
    private val adapter: HeterogeneousAdapter
) : (Boolean) -> Unit {

    // Fills the list with placeholder shimmer rows while loading
    override fun invoke(isLoading: Boolean) {
        val items = ArrayList<HeterogeneousAdapter.Item>(10)
        // 0..12 is inclusive, so this adds 13 shimmer rows; the ArrayList grows past its initial
        // capacity of 10.
        for (i in 0..12) {
            items.add(ShimmerItem)
        }
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

}
