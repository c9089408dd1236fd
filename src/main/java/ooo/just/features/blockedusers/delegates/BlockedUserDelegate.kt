/*
 * Builds the list row for one blocked user, showing avatar, name and description. Taps on the
 * whole row go to userClick, and taps on the options icon go to userOptionsClick.
 */
package ooo.just.features.blockedusers.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity
import ooo.just.features.blockedusers.databinding.ItemBlockedUserBinding

fun blockedUserDelegate(
    userClick: (UserEntity) -> Unit,
    userOptionsClick: (UserEntity) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> = adapterDelegateViewBinding<BlockedUserItem, HeterogeneousAdapter.Item, ItemBlockedUserBinding>(
    viewBinding = { layoutInflater, root ->
        ItemBlockedUserBinding.inflate(layoutInflater, root, false)
    }
) {
    // Listeners are set once per created holder and read item at tap time, so they act on
    // whichever user is bound then.
    binding.root.setOnClickListener {
        userClick(item.user)
    }

    binding.imageviewItemBlockeduserOptions.setOnClickListener {
        userOptionsClick(item.user)
    }

    // Runs on every rebind. The display name is also handed to the avatar view alongside the URL.
    bind {

        binding.avatarviewItemBlockeduserAvatar.setAvatar(item.user.avatarUrl, item.user.displayName)
        binding.textviewItemBlockeduserName.text = item.user.displayName
        binding.textviewItemBlockeduserRole.text = item.user.userDescription
    }
}
