/*
 * Builds a list delegate that inflates a suggested-contact row and fills it from the user in a
 * UserItem: avatar, online dot, name and description. Click handlers are attached once, when the
 * row is created, while bind runs each time the row is rebound to an item.
 */
package ooo.just.features.suggestedcontacts

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.UserItem
import ooo.just.domain.entities.UserEntity
import ooo.just.features.suggestedcontacts.databinding.ItemPeopleSuggestedContactsBinding

/**
 * Adapter delegate for contact item
 *
 * @param onContactClick Clicked items for loading details.
 * @param onAddClick Called when the add button of a contact is clicked.
 */
fun suggestedContactDelegate(
    onContactClick: (contact: UserEntity) -> Unit,
    onAddClick: (contact: UserEntity) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<UserItem, HeterogeneousAdapter.Item, ItemPeopleSuggestedContactsBinding>(
        { layoutInflater, root -> ItemPeopleSuggestedContactsBinding.inflate(layoutInflater, root, false) }
    ) {
        // Runs on every rebind and resets all four fields, so a reused row shows nothing left over
        // from its previous contact.
        bind {
            with(binding) {
                avatarviewItemsuggestedcontactsAvatar.setAvatar(item.user.avatarUrl, item.user.displayName)
                viewItemsuggestedcontactsOnline.isVisible = item.user.isOnline
                textviewItemsuggestedcontactsName.text = item.user.displayName
                textviewItemsuggestedcontactsRole.text = item.user.userDescription
            }
        }
        with(binding) {
            // Set outside bind, once per created row. item is read at click time, so the callback
            // gets the user bound to the row now, not the one bound when the row was created.
            root.setOnClickListener { onContactClick(item.user) }
            imageviewItemsuggestedcontactsAdd.setOnClickListener { onAddClick(item.user) }
        }
    }
