/*
 * Builds the list-row delegate that draws a SportsmanItem from a HeterogeneousAdapter list as a
 * search result card. The view binding is inflated once per view holder, and the click listener is
 * attached at that point. The bind block then runs for each item shown and rewrites every view
 * from item.sportsman, resetting conditional views first so that a recycled row keeps nothing from
 * the previous sportsman. A click hands the bound UserEntity to the caller's itemClickListener.
 */
package ooo.just.features.searchsportsmen.adapterdelegates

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
import ooo.just.features.search.searchsportsmen.databinding.ItemSearchSportsmanResultsBinding

fun sportsmanDelegate(
    itemClickListener: (user: UserEntity) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<SportsmanItem, HeterogeneousAdapter.Item, ItemSearchSportsmanResultsBinding>(
        viewBinding = { layoutInflater: LayoutInflater, root: ViewGroup ->
            ItemSearchSportsmanResultsBinding.inflate(layoutInflater, root, false)
        }
    ) {
        // This is set once per holder but reads item only when clicked, so it reports whichever
        // sportsman is bound at that moment.
        binding.root.setOnClickListener {
            itemClickListener(item.sportsman)
        }

        bind {
            with(binding.viewSearchSportsmanResultItemOnline) {
                visibility = if (item.sportsman.isOnline) View.VISIBLE else View.GONE
            }

            val fullName = item.sportsman.fullName

            with(binding.textviewSearchSportsmanResultItemName) {
                text = fullName
            }
            binding.imageviewSearchSportsmanResultItemImage.setAvatar(
                item.sportsman.avatarUrl,
                item.sportsman.fullName
            )
            with(binding) {
                val context = root.context
                val role = context.getRole(item.sportsman.career)

                // Without a known role, show the first part of the description instead
                textviewSearchSportsmanResultItemStatus.text =
                    role.ifEmpty { item.sportsman.userDescription.substringBefore("•") }

                // Reset to the no-disability state before checking, because a recycled row may
                // still show the icon and wider margin from an earlier sportsman.
                imageViewSearchSportsmanDisability.visibility = View.GONE
                textviewSearchSportsmanResultItemStatus.setLeftMargin(R.dimen.left_margin_to_without_disability_sportsmen)

                // A null sportsmanProfile, a null list and an empty list all keep the reset state.
                val disabilities = item.sportsman.sportsmanProfile?.disabilities
                if (!disabilities.isNullOrEmpty()) {
                    imageViewSearchSportsmanDisability.visibility = View.VISIBLE
                    textviewSearchSportsmanResultItemStatus.setLeftMargin(R.dimen.left_margin_to_disability)
                }

                // Country "Russia" with city "Kazan" gives "Russia, Kazan", and no country gives
                // "Kazan". A country with no city gives "Russia, " with the separator left in
                // place.
                val country = item.sportsman.country?.let { it.name + ", " } ?: ""
                val city = item.sportsman.city?.name ?: ""
                val address = country + city
                textviewSearchSportsmanResultItemAddress.text = address

                with(textviewSearchSportsmanResultItemPercentageFitting) {
                    // INVISIBLE rather than GONE keeps the space reserved, so the row layout does
                    // not shift. The text is filled either way.
                    visibility = if (item.hidePercent) View.INVISIBLE else View.VISIBLE
                    text =
                        context.getString(R.string.percentage, item.sportsman.suitablePercent)
                }

                with(textviewSearchSportsmanResultItemAdditionalIndex) {
                    // This is hidden on every bind, yet its text is still set from
                    // additionalIndex.
                    visibility = View.GONE
                    text = item.sportsman.additionalIndex.toString()
                }
            }
        }
    }
