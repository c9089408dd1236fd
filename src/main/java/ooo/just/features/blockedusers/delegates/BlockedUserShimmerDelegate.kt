/*
 * Supplies the placeholder row for BlockedUserShimmerItem entries. The row is defined by its
 * inflated layout alone, since the empty block below adds no bind step and no listeners.
 */
package ooo.just.features.blockedusers.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.features.blockedusers.databinding.ItemBlockedUserShimmerBinding

fun blockedUserShimmerDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> = adapterDelegateViewBinding<BlockedUserShimmerItem, HeterogeneousAdapter.Item, ItemBlockedUserShimmerBinding>(
    viewBinding = { layoutInflater, root ->
        ItemBlockedUserShimmerBinding.inflate(layoutInflater, root, false)
    }
) {
}
