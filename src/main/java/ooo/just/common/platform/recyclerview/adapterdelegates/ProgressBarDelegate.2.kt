package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemProgressBarBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ProgressBarItem

/**
 * The row only shows a spinner, so nothing is bound per item. The inflated view is not attached,
 * because RecyclerView attaches it itself.
 */
fun progressBarDelegate() = adapterDelegateViewBinding<ProgressBarItem, HeterogeneousAdapter.Item, ItemProgressBarBinding> (
    { layoutInflater, root -> ItemProgressBarBinding.inflate(layoutInflater, root, false) }
) {

}
