/*
 * Builds a list delegate that draws one phone contact as a row with a selection checkbox, the
 * name, a phone number and an avatar built from the name. The click listener is attached once when
 * the row's view is created and reads the row's current item at click time, so it still reports
 * the right contact after the row is rebound. The bind block rewrites every view each time a row
 * is shown.
 */
package ooo.just.features.nonjustcontacts

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.NonJustContactItem
import ooo.just.common.platform.ui.AvatarView
import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.features.nonjustcontacts.databinding.ItemNonJustContactBinding

fun nonJustContactDelegate(
    onClickListener: (contact: PhoneContactEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<NonJustContactItem, HeterogeneousAdapter.Item, ItemNonJustContactBinding>(
    viewBinding = { inflater, container ->
        ItemNonJustContactBinding.inflate(
            inflater,
            container,
            false
        )
    },
    block = {
        binding.root.setOnClickListener { onClickListener(item.contact) }
        bind {
            binding.checkboxNonjustcontact.isChecked = item.isSelected
            binding.textviewItemNonJustContactName.text = item.contact.name
            // Only the first phone number is shown, and a contact with no phones gets empty text
            // instead of an index error.
            binding.textviewItemNonJustContactPhone.text =
                item.contact.phones.let { if (it.isNotEmpty()) it[0] else "" }
            binding.avatarviewItemNonJustContactAvatar.setAvatar(
                fullName = item.contact.name
            )
        }
    }
)
