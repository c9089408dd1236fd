/*
 * Ignores the loading flag it receives and reports only whether the adapter currently holds any
 * items, read at call time.
 */
package ooo.just.features.searchvacancy

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class NonEmptyAdapterCheck(private val adapter: HeterogeneousAdapter) : (Boolean) -> Boolean {
    override fun invoke(isLoadingMore: Boolean) = adapter.items.isNotEmpty()
}
