/*
 * Builds the list row for a UserItem using view binding. The click listeners are set once per view
 * holder and read the current item only when clicked, so a recycled row reports the user it
 * currently shows. The bind block refreshes name, role, avatar and invitation status on every
 * bind.
 */
package ooo.just.features.invitemanager

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.domain.entities.UserEntity
import ooo.just.features.invitemanager.databinding.ItemInviteManagerBinding

/**
 * A click on the row and a click on the avatar go to separate callbacks, so each can lead to a
 * different action.
 */
fun inviteManagerDelegate(
    onUserClick: (UserEntity) -> Unit,
    onAvatarClick: (UserEntity) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<UserItem, HeterogeneousAdapter.Item, ItemInviteManagerBinding>(
        viewBinding = { layoutInflater, root ->
            ItemInviteManagerBinding.inflate(layoutInflater, root, false)
        },
        block = {

            binding.root.setOnClickListener { onUserClick(item.user) }
            binding.avatarviewIteminvitemanagerAvatar.setOnClickListener { onAvatarClick(item.user) }

            bind {
                val user = item.user

                binding.textviewIteminvitemanagerName.text = user.displayName
                binding.textviewIteminvitemanagerRole.text = user.userDescription
                binding.avatarviewIteminvitemanagerAvatar.setAvatar(user.avatarUrl, user.displayName)
                // Both branches set the visibility, so a recycled row never keeps a stale status.
                // GONE also removes the label's space when there is no invitation.
                binding.textviewIteminvitemanagerStatus.visibility =
                    if (user.managerInvitation != null) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
    )
