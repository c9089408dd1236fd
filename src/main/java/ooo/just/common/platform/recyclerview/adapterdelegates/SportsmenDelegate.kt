/*
 * Builds a list delegate that shows a club member row from a UserItem, with an avatar, a display
 * name and a position line. Taps on the avatar are reported by user alias. The click listener is
 * attached once when the view holder is created, and bind refreshes the avatar and texts each time
 * a new item lands in the holder.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.content.getRole
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemClubMemberBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem

fun sportsmenDelegate(
    itemClickListener: (String) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<UserItem, HeterogeneousAdapter.Item, ItemClubMemberBinding>(
        { layoutInflater, root -> ItemClubMemberBinding.inflate(layoutInflater, root, false) },
        block = {
            binding.avatarviewItemclubmemberAvatar.setOnClickListener {
                // The item is read at click time, so the alias belongs to whichever item is
                // currently bound.
                itemClickListener(item.user.alias)
            }
            bind {
                binding.avatarviewItemclubmemberAvatar.setAvatar(
                    item.user.avatarUrl,
                    item.user.displayName,
                )

                binding.textviewItemclubmemberName.text = item.user.displayName

                // Falls back to the first part of the description when no role is known
                binding.textviewItemclubmemberPosition.text =
                    with(context.getRole(item.user.career)) {
                        // substringBefore keeps the whole description when it has no bullet; for
                        // "Coach • Team" it yields "Coach " with the trailing space.
                        ifEmpty { item.user.userDescription.substringBefore("•") }
                    }
            }
        }
    )
