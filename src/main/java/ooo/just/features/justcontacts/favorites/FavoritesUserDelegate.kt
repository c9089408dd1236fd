/*
 * Builds the list delegate that renders favorite users through view binding. Each row passes its
 * user to the supplied callback when tapped. On every bind it shows the avatar, online dot, name
 * and role, plus the date the user was added, parsed from an ISO string and reformatted for
 * display.
 */
package ooo.just.features.justcontacts.favorites

import android.data.dateFormat
import android.data.isoDateFormat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.util.Date
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.domain.entities.UserEntity
import ooo.just.features.justcontacts.databinding.ItemFavoriteUserBinding

fun favoritesUserDelegate(onClickListener: (UserEntity) -> Unit): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
        adapterDelegateViewBinding<UserItem, HeterogeneousAdapter.Item, ItemFavoriteUserBinding>(
                { layoutInflater, root -> ItemFavoriteUserBinding.inflate(layoutInflater, root, false) }
        ) {

            // Set once per view holder; item is read at click time, so a recycled row reports the
            // user it currently shows.
            binding.root.setOnClickListener {
                onClickListener(item.user)
            }
            bind {
                binding.avatarviewItemfavoriteuserAvatar.setAvatar(item.user.avatarUrl, item.user.displayName)
                // A false value hides the dot as GONE, so it takes no space in the row.
                binding.viewItemfavoriteuserOnline.isVisible = item.user.isOnline
                binding.textviewItemfavoriteuserName.text = item.user.displayName
                binding.textviewItemfavoriteuserRole.text = item.user.userDescription
                // Falls back to the current date when no added date is known
                val date = item.user.addedDate.takeIf { it.isNotEmpty() }
                        ?.let { isoDateFormat.parse(it) } ?: Date()
                binding.textviewItemfavoriteuserDateAdded.text = dateFormat.format(date)
            }
        }
