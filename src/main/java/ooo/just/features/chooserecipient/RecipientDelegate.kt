/*
 * Builds an adapter delegate that renders UserItem entries of a heterogeneous list as recipient
 * rows, showing avatar, display name and phone, and passing the row's user to the caller on tap.
 */
package ooo.just.features.chooserecipient

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.domain.entities.UserEntity
import ooo.just.features.chat.chooserecipient.databinding.ItemChatRecipientBinding

fun recipientAdapterDelegate(itemClickListener: (UserEntity) -> Unit): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<UserItem, HeterogeneousAdapter.Item, ItemChatRecipientBinding>(
        viewBinding = { layoutInflater, root -> ItemChatRecipientBinding.inflate(layoutInflater, root, false) }
    ) {
        // The listener is set once per view holder but reads item when clicked, so a recycled row
        // reports its current user.
        binding.root.setOnClickListener { itemClickListener(item.user) }
        // Runs on every bind, so all three fields are overwritten and never keep a previous user's
        // values.
        bind {
            binding.avatarviewChatrecipientAvatar.setAvatar(item.user.avatarUrl, item.user.displayName)
            binding.textviewChatrecipientName.text = item.user.displayName
            binding.textviewChatrecipientPhonenumber.text = item.user.phone
        }
    }
