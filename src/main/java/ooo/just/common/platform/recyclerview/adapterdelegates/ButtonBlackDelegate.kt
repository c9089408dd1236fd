/*
 * Builds an adapter delegate that shows BlackButtonItem rows as a clickable view whose root
 * carries the label. The label, its color and the click callback are fixed when the delegate is
 * created, not read from the item.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.graphics.Color
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemButtonBlackBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.BlackButtonItem

@Suppress("FunctionName")
fun buttonBlackDelegate(
    text: String,
    textColor: Int = Color.WHITE,
    onClickListener: () -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<BlackButtonItem, HeterogeneousAdapter.Item, ItemButtonBlackBinding>(
        { layoutInflater, root -> ItemButtonBlackBinding.inflate(layoutInflater, root, false) }
    ) {
        binding.root.setOnClickListener { onClickListener.invoke() }

        bind {
            // Every bound row gets the same text and color, since bind never reads item.
            binding.root.text = text
            binding.root.setTextColor(textColor)
        }
    }
