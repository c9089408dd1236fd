/*
 * Builds an adapter delegate for SportClubItem rows with ItemSportClubBinding. A discipline passed
 * in when the delegate is created overrides each club's own discipline label. Clicks deliver the
 * bound SportClubEntity rather than the item. The bind block shows the avatar and name, toggles a
 * disability icon and shifts the discipline text's margin to match, and builds an address line
 * from city and country.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.view.View
import android.view.setLeftMargin
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemSportClubBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.SportClubItem
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubEntity

fun sportClubDelegate(
    discipline: JustDisciplineEntity?,
    itemClickListener: (SportClubEntity) -> Unit
) =
    adapterDelegateViewBinding<SportClubItem, HeterogeneousAdapter.Item, ItemSportClubBinding>({ layoutInflater, root ->
        ItemSportClubBinding.inflate(
            layoutInflater,
            root,
            false
        )
    }) {
        // The item is read at click time, so a recycled holder passes the entity bound to it at
        // that moment.
        binding.root.setOnClickListener {
            itemClickListener(item.sportClubEntity)
        }
        bind {
            binding.avatarviewItemsearchclubAvatar.setAvatar(
                item.sportClubEntity.avatarUrl,
                item.sportClubEntity.name
            )
            binding.textviewItemsearchclubName.text = item.sportClubEntity.name
            // Both branches set visibility and margin because recycled views keep the state left
            // by the previous item.
            if (item.sportClubEntity.isWorkingWithDisabledPeople) {
                binding.imageViewItemsearchclubDisability.visibility = View.VISIBLE
                binding.textviewItemsearchclubDiscipline.setLeftMargin(
                    R.dimen.left_margin_to_disability
                )
            } else {
                binding.imageViewItemsearchclubDisability.visibility = View.GONE
                binding.textviewItemsearchclubDiscipline.setLeftMargin(
                    R.dimen.left_margin_to_without_disability_club
                )
            }
            // The discipline given to the delegate takes priority. If both it and the club's
            // discipline are null, the text is set to null.
            binding.textviewItemsearchclubDiscipline.text =
                discipline?.name ?: item.sportClubEntity.discipline?.name

            // City "A" and country "B" give "A, B"; city only gives "A"; neither gives an empty
            // string, which hides the address view.
            var address = item.sportClubEntity.city?.name
                ?.plus(if (item.sportClubEntity.country != null) ", " else "") ?: ""
            // A country without a city keeps the empty string from the city step, so only the
            // country name is shown.
            address = address.plus(item.sportClubEntity.country?.name ?: "")

            binding.textviewItemsearchclubAddress.text = address
            // Visibility is set on both paths so an address hidden for one item does not stay
            // hidden after the view is recycled.
            binding.textviewItemsearchclubAddress.visibility =
                if (address.isEmpty()) View.GONE else View.VISIBLE
        }
    }
