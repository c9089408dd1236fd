/*
 * Hands a view model's items to the adapter first, then calls notifyDataSetChanged, so every
 * visible row rebinds with no diffing.
 */
package ooo.just.features.adscreateedit

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

internal class ItemsRenderer(private val adapter: HeterogeneousAdapter) :
    (CreateEditAdsView.ViewModel) -> Unit {
    override fun invoke(model: CreateEditAdsView.ViewModel) = adapter.run {
        accept(model.items)
        notifyDataSetChanged()
    }
}
