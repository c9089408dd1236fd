/*
 * Builds a list delegate that shows a RankItem as a single text row with the rank's name, and
 * reports a tap on the row by passing that item's RankEntity to the given listener.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemStringsBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.RankItem
import ooo.just.domain.entities.RankEntity

fun ranksAdapterDelegate(
    itemClickListener: (RankEntity) -> Unit
) = adapterDelegateViewBinding<RankItem, HeterogeneousAdapter.Item, ItemStringsBinding>(
    { layoutInflater, root -> ItemStringsBinding.inflate(layoutInflater, root, false) }
) {

    // The listener is attached once per view holder and reads item at tap time, so it reports
    // whichever rank is currently bound.
    binding.root.setOnClickListener { itemClickListener.invoke(item.rank) }

    bind {

        binding.textItemString.text = item.rank.name

    }

}
