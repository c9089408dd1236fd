/*
 * Builds a view-binding adapter delegate that shows one CountryItem per row of a heterogeneous
 * list. It inflates ItemCountrycodesBinding, passes a click on the row to the given listener with
 * that row's country, and on each bind fills in the flag, name and phone code from that country.
 */
package ooo.just.features.countrycodes

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.CountryItem
import ooo.just.domain.entities.CountryEntity
import ooo.just.features.countrycodes.databinding.ItemCountrycodesBinding
import ooo.just.flagkit.getFlagResourceId

fun countryCodeAdapterDelegate(
    itemClickListener: ((CountryEntity) -> Unit)
) =
    adapterDelegateViewBinding<CountryItem, HeterogeneousAdapter.Item, ItemCountrycodesBinding>(
        { layoutInflater, root -> ItemCountrycodesBinding.inflate(layoutInflater, root, false) }
    ) {

        // The listener is set once per view holder but reads item when the click happens, so it
        // reports whichever country is bound to the row at that moment.
        binding.root.setOnClickListener {
            itemClickListener.invoke(item.country)
        }

        bind {
            // Glide loads the flag when a resource exists for the country's ISO code, and clears the view otherwise.
            getFlagResourceId(binding.root, item.country.isoCode)?.let { res ->

                Glide.with(binding.root)
                    .load(res)
                    .into((binding.imageviewCountrycodeFlag))
            } ?: Glide.with(binding.root).clear(binding.imageviewCountrycodeFlag)
            binding.textviewCountrycodeCountry.text = item.country.name
            // The raw phone code is inserted into the shared phone_code_template string resource
            // rather than shown alone.
            binding.textviewCountrycodeCode.text =
                binding.root.context.getString(
                    ooo.just.common.R.string.phone_code_template,
                    item.country.phoneCode
                )
        }
    }
