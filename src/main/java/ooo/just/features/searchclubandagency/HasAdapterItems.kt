/*
 * Ignores its boolean input and reports whether the adapter currently holds at least one item.
 */
package ooo.just.features.searchclubandagency

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class HasAdapterItems(
        private val adapter: HeterogeneousAdapter
) : (Boolean) -> Boolean {

    override fun invoke(it: Boolean) = adapter.items.isNotEmpty()
}
