/*
 * Ignores its boolean argument and returns true just when the adapter's item list is non-empty at
 * call time.
 */
package ooo.just.features.searchtournaments

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

/**
 * Проверка на НЕ пустоту списка
 */
class NonEmptyListFilter(private val adapter: HeterogeneousAdapter) : (Boolean) -> Boolean {
    override fun invoke(isLoadingMore: Boolean): Boolean {
        return adapter.items.isNotEmpty()
    }
}
