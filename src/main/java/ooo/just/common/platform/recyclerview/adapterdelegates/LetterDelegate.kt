/*
 * Builds an adapter delegate that shows each LetterItem as a single-character text row and reports
 * taps on it through the given callback.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemStringsBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.LetterItem

fun letterAdapterDelegate(itemClickListener: (Char) -> Unit) =
    adapterDelegateViewBinding<LetterItem, HeterogeneousAdapter.Item, ItemStringsBinding>(
        { layoutInflater, root -> ItemStringsBinding.inflate(layoutInflater, root, false) }
        ) {
        // Set once per view holder, but the item is read at click time, so a recycled row reports
        // the letter it currently shows.
        binding.root.setOnClickListener {
            itemClickListener.invoke(item.letter)
        }
        bind {
            // For example, a letter 'A' is shown as "A".
            binding.textItemString.text = item.letter.toString()
        }
}
