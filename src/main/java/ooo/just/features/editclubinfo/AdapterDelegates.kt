/*
 * Builds an adapter delegate that shows LogoutItem rows as the given title and calls the listener
 * on tap.
 */
package ooo.just.features.editclubinfo

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.LogoutItem
import ooo.just.features.editclubinfo.databinding.ItemLogoutBinding

fun logoutClubAdapterDelegate(
    title: String,
    itemClickListener: () -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<LogoutItem, HeterogeneousAdapter.Item, ItemLogoutBinding>(
        { layoutInflater, root -> ItemLogoutBinding.inflate(layoutInflater, root, false) }
    ) {
        // Set once when the view holder is created, not in bind, so rebinding a recycled row adds
        // no extra listener.
        binding.root.setOnClickListener { itemClickListener.invoke() }
        bind {
            binding.root.text = title
        }
    }
