/*
 * Builds the row delegate for SportsmanItemWithoutCity entries. It fills the same name, avatar,
 * online, role, disability and percentage views as sportsmanDelegate, but shows the sportsman's
 * job status where that delegate shows an address. The binding is inflated once per holder, with
 * the click listener attached then. Each bind rewrites every view from item.sportsman, resetting
 * the disability icon and role margin before the conditional branch so a recycled row drops the
 * previous sportsman's state.
 */
package ooo.just.features.searchsportsmen.adapterdelegates

import android.content.getJobStatusString
import android.content.getRole
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.setLeftMargin
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity
import ooo.just.features.search.searchsportsmen.databinding.ItemSearchSportsmanResultsWithoutCityBinding

fun sportsmanWithoutCityDelegate(
    itemClickListener: (user: UserEntity) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<SportsmanItemWithoutCity, HeterogeneousAdapter.Item, ItemSearchSportsmanResultsWithoutCityBinding>(
        viewBinding = { layoutInflater: LayoutInflater, root: ViewGroup ->
            ItemSearchSportsmanResultsWithoutCityBinding.inflate(layoutInflater, root, false)
        }
    ) {
        // This reads item at click time, so the bound sportsman's UserEntity reaches
        // itemClickListener.
        binding.root.setOnClickListener {
            itemClickListener(item.sportsman)
        }

        bind {

            with(binding) {
                viewSearchSportsmanResultItemOnline.visibility =
                    if (item.sportsman.isOnline) View.VISIBLE else View.GONE

                textviewSearchSportsmanResultItemName.text = item.sportsman.fullName
                imageviewSearchSportsmanResultItemImage.setAvatar(
                    item.sportsman.avatarUrl,
                    item.sportsman.fullName
                )
                val role = root.context.getRole(item.sportsman.career)
                // Without a known role, show the first part of the description instead
                textviewSearchSportsmanResultItemRole.text =
                    role.ifEmpty { item.sportsman.userDescription.substringBefore("•") }

                // This starts from the no-disability icon and margin, so that only a non-empty
                // disabilities list switches to the indented layout.
                imageViewSearchSportsmanDisability.visibility = View.GONE
                textviewSearchSportsmanResultItemRole.setLeftMargin(R.dimen.left_margin_to_without_disability_sportsmen)

                val disabilities = item.sportsman.sportsmanProfile?.disabilities
                if (!disabilities.isNullOrEmpty()) {
                    imageViewSearchSportsmanDisability.visibility = View.VISIBLE
                    textviewSearchSportsmanResultItemRole.setLeftMargin(R.dimen.left_margin_to_disability)
                }

                // Null is assigned when sportsmanProfile or jobStatus is missing. TextView shows
                // null as empty text, which also clears a status left over from a recycled row.
                textviewSearchSportsmanResultItemStatus.text =
                    item.sportsman.sportsmanProfile?.jobStatus?.let { root.context.getJobStatusString(it) }

                with(textviewSearchSportsmanResultItemPercentageFitting) {
                    // INVISIBLE keeps the percentage's space in the layout, and the text is set
                    // even while hidden.
                    visibility = if (item.hidePercent) View.INVISIBLE else View.VISIBLE
                    text =
                        root.context.getString(R.string.percentage, item.sportsman.suitablePercent)
                }

                with(textviewSearchSportsmanResultItemAdditionalIndex) {
                    // This is set to GONE on every bind, while its text is still filled.
                    visibility = View.GONE
                    text = item.sportsman.additionalIndex.toString()
                }
            }
        }
    }
