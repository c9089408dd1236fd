/*
 * Renders a ButtonItem as a button showing the item title and passes that title to the caller when
 * it is tapped.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemButtonBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonItem

fun buttonDelegate(onClickListener: (buttonTitle: String) -> Unit):
        AdapterDelegate<List<HeterogeneousAdapter.Item>> {

    return adapterDelegateViewBinding<ButtonItem, HeterogeneousAdapter.Item, ItemButtonBinding>(
        { layoutInflater, root ->
            ItemButtonBinding.inflate(layoutInflater, root, false)
        },
        block = {
            binding.buttonItembutton.setOnClickListener {
                // Passes the title of the item bound at click time, so the caller identifies the
                // button by its text; two items with the same title cannot be told apart.
                onClickListener(item.title)
            }

            bind { binding.buttonItembutton.text = item.title }
        }
    )
}
