/*
 * Supplies two list-row delegates for a mixed-type adapter: one for city rows and one for the
 * retry row shown when loading more fails. Each delegate inflates its own view binding, and all
 * clicks go back to the caller through the given callbacks.
 */
package ooo.just.features.cities

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemCityBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.CityItem
import ooo.just.common.platform.recyclerview.items.ErrorLoadingItem
import ooo.just.domain.entities.CityEntity
import ooo.just.features.cities.databinding.ItemLoadingMoreErrorBinding

fun cityItemAdapterDelegate(
    itemClickListener: (CityEntity) -> Unit
) = adapterDelegateViewBinding<CityItem, HeterogeneousAdapter.Item, ItemCityBinding>(
    { layoutInflater, root -> ItemCityBinding.inflate(layoutInflater, root, false) }
) {
    // The listener is attached once, when the view holder is created, but it reads item at click
    // time, so it reports the city bound at that moment.
    binding.root.setOnClickListener {
        itemClickListener(item.city)
    }

    // This runs on every rebind, and only the name text is refreshed.
    bind {
        binding.textviewCityName.text = item.city.name
    }
}

fun errorLoadingMoreAdapterDelegate(
    itemClickListener: () -> Unit
) = adapterDelegateViewBinding<ErrorLoadingItem, HeterogeneousAdapter.Item, ItemLoadingMoreErrorBinding>(
    { layoutInflater, root -> ItemLoadingMoreErrorBinding.inflate(layoutInflater, root, false) }
) {
    // There is no bind block because the retry row shows no item data.
    binding.buttonItemloadingmoreRetry.setOnClickListener {
        itemClickListener()
    }
}
