/*
 * Ignores its Boolean input and reports whether the adapter holds any items at call time.
 */
package ooo.just.features.searchsportsmen

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

class HasAdapterItems(private val adapter: HeterogeneousAdapter) : (Boolean) -> Boolean {
	override fun invoke(it: Boolean) = adapter.items.isNotEmpty()
}
