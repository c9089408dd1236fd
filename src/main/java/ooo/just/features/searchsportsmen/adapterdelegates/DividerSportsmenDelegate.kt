/*
 * Builds the adapter delegate that draws a DividerItem in a HeterogeneousAdapter list. It inflates
 * the divider layout through its view binding without attaching it to the parent and fills its
 * label on bind.
 */
package ooo.just.features.searchsportsmen.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.DividerItem
import ooo.just.features.search.searchsportsmen.databinding.ItemSportsmenDividerBinding

internal fun dividerSportsmenDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<DividerItem, HeterogeneousAdapter.Item, ItemSportsmenDividerBinding>(
        { layoutInflater, root ->
            ItemSportsmenDividerBinding.inflate(
                layoutInflater,
                root,
                false
            )
        }
    ) {
        bind {
            // Each bind sets the same string resource. The DividerItem's contents are never read.
            binding.textviewDevider.text =
                binding.root.context.getString(R.string.find_sportsmen_from_another_city)
        }
    }
