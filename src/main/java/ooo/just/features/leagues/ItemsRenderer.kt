/*
 * Replaces the adapter's items with the model's list and redraws the whole list.
 */
package ooo.just.features.leagues

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal fun ItemsRenderer(adapter: HeterogeneousAdapter) = { model: LeaguesView.ViewModel ->
    adapter.accept(model.items)
    adapter.notifyDataSetChanged()
}
