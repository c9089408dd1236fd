/*
 * Builds adapter delegates for a heterogeneous list, each claiming an item by its runtime type.
 * One renders a country row with its name and flag and reports clicks on it. The other renders a
 * retry row after loading more countries fails.
 */
package ooo.just.features.countries

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemCountryBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.CountryItem
import ooo.just.common.platform.recyclerview.items.ErrorLoadingItem
import ooo.just.domain.entities.CountryEntity
import ooo.just.features.countries.databinding.ItemLoadingMoreErrorBinding
import ooo.just.flagkit.getFlagResourceId

fun countryItemAdapterDelegate(itemClickListener: (CountryEntity) -> Unit): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<CountryItem, HeterogeneousAdapter.Item, ItemCountryBinding>(
        { inflater, parent -> ItemCountryBinding.inflate(inflater, parent,false) },
        { item, _, _ -> item is CountryItem }
    ) {
        // The listener is set once, when the view holder is created, but it reads item when
        // clicked, so it reports the country bound at that moment.
        binding.root.setOnClickListener { itemClickListener(item.country) }

        bind {
            binding.textviewCountriesCountry.text = item.country.name
            // The flag drawable's resource id is looked up from the country's ISO code and loaded
            // into the flag view with Glide.
            Glide
                .with(binding.root)
                .load(getFlagResourceId(binding.root.context, item.country.isoCode))
                .into(binding.imageviewCountriesFlag)
        }
    }

fun errorLoadingMoreAdapterDelegate(itemClickListener: () -> Unit): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ErrorLoadingItem, HeterogeneousAdapter.Item, ItemLoadingMoreErrorBinding>(
        { inflater, parent -> ItemLoadingMoreErrorBinding.inflate(inflater, parent,false) },
        { item, _, _ -> item is ErrorLoadingItem }
    ) {
        // There is no bind block because this row shows no per-item data; only the retry click is
        // wired.
        binding.buttonItemloadingmorecountriesRetry.setOnClickListener { itemClickListener.invoke() }
    }
