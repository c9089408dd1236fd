/*
 * Builds a delegate that shows a TitleItem as one text row in the given typeface; tapping the row
 * passes the bound title to the listener.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.graphics.Typeface
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemStringsBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.TitleItem

fun titleAdapterDelegate(
    typeface: Typeface = Typeface.DEFAULT,
    itemClickListener: ((String) -> Unit) = {}
) = adapterDelegateViewBinding<TitleItem, HeterogeneousAdapter.Item, ItemStringsBinding>(
    { layoutInflater, root -> ItemStringsBinding.inflate(layoutInflater, root, false) }
) {

    // Registered once per holder; item is read at click time, so the title of the current binding
    // is sent.
    binding.root.setOnClickListener {
        itemClickListener.invoke(item.title)
    }

    bind {
        binding.textItemString.text = item.title
        binding.textItemString.typeface = typeface
    }
}
