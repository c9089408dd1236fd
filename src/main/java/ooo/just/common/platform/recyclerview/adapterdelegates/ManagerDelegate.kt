/*
 * Builds an adapter delegate that shows each ManagerItem as a club member row with an avatar, a
 * name and a position.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemClubMemberBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ManagerItem

fun managerDelegate(itemClickListener: (String) -> Unit) =
    adapterDelegateViewBinding<ManagerItem, HeterogeneousAdapter.Item, ItemClubMemberBinding>(
        { layoutInflater, root -> ItemClubMemberBinding.inflate(layoutInflater, root, false) }
    ) {
        // Only the avatar is clickable, and it reports the manager's alias rather than the name
        // shown; the item is read at click time, so recycled rows report their current manager.
        binding.avatarviewItemclubmemberAvatar.setOnClickListener {
            itemClickListener.invoke(item.manager.alias)
        }
        bind {
            // The name goes with the avatar URL, presumably for a fallback when there is no image.
            binding.avatarviewItemclubmemberAvatar.setAvatar(item.manager.avatarUrl, item.manager.name)
            binding.textviewItemclubmemberName.text = item.manager.name
            binding.textviewItemclubmemberPosition.text = item.manager.position
        }
    }
