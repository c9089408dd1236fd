/*
 * Builds a delegate for WhiteButtonItem whose text and colour come from the factory arguments, not
 * from the item, so every such item in one adapter looks the same and fires the same parameterless
 * callback.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.graphics.Color
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemButtonWhiteBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.WhiteButtonItem

fun buttonWhiteDelegate(
    text: String,
    textColor: Int = Color.BLACK,
    onClickListener: () -> Unit
):
        AdapterDelegate<List<HeterogeneousAdapter.Item>> {

    return adapterDelegateViewBinding<WhiteButtonItem, HeterogeneousAdapter.Item, ItemButtonWhiteBinding>(
        { layoutInflater, root ->
            ItemButtonWhiteBinding.inflate(layoutInflater, root, false)
        },
        block = {
            binding.root.setOnClickListener {
                onClickListener()
            }
            bind {
                // No item data is read here; text and textColor are captured when the delegate is
                // built, and the colour is black unless the caller passes one.
                binding.root.text = text
                binding.root.setTextColor(textColor)
            }
        }
    )
}
