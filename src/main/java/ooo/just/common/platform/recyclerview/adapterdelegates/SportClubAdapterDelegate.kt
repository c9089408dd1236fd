/*
 * Builds a RecyclerView adapter delegate that renders each SportClubItem with ItemClubBinding. The
 * click listener is attached once when the view holder is created. The bind block fills the
 * avatar, the name and a type label every time an item is bound. The label depends on the
 * organization type, on whether the discipline is esports, and on the professional flag.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemClubBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.domain.common.OrganizationType

fun sportClubAdapterDelegate(
    itemClickListener: (SportClubItem) -> Unit
) = adapterDelegateViewBinding<SportClubItem, HeterogeneousAdapter.Item, ItemClubBinding>(
    viewBinding = { layoutInflater, root ->
        ItemClubBinding.inflate(layoutInflater, root, false)
    }
) {
    // The lambda reads item when the click happens, not when the listener is set, so a recycled
    // holder reports the item currently bound to it.
    binding.root.setOnClickListener {
        itemClickListener(item)
    }

    bind {
        binding.avatarviewItemClubAvatar.setAvatar(
            item.sportClubEntity.avatarUrl,
            item.sportClubEntity.name
        )
        binding.textviewItemClubName.text = item.sportClubEntity.name
        binding.textviewItemClubDiscipline.text = when (item.sportClubEntity.organizationType) {
            // The == true test treats a null discipline as non-esports, so such clubs fall through
            // to the professional or amateur label.
            OrganizationType.Club -> if (item.sportClubEntity.discipline?.isEsports == true) {
                binding.root.resources.getString(R.string.team)
            } else if (item.sportClubEntity.isProfessional) {
                // Only the text after the first "- " is kept, so "Club - Professional" shows as
                // "Professional". If the string has no "- ", the whole string is shown.
                binding.root.resources.getString(R.string.professional_club).substringAfter("- ")
            } else {
                binding.root.resources.getString(R.string.amateur_club).substringAfter("- ")
            }
            OrganizationType.Agency -> if (item.sportClubEntity.discipline?.isEsports == true) {
                binding.root.resources.getString(R.string.agency)
            } else if (item.sportClubEntity.isProfessional) {
                binding.root.resources.getString(R.string.professional_agency).substringAfter("- ")
            } else {
                binding.root.resources.getString(R.string.amateur_agency).substringAfter("- ")
            }
        }
    }
}
