/*
 * Builds a view-binding adapter delegate that renders SportsmenCityItem rows into a single text
 * view. The layout is inflated without being attached to the parent. On every bind, the text is
 * rebuilt from the sportsman's city, country and distance to the item's target city.
 */
package ooo.just.features.searchsportsmen.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.features.search.searchsportsmen.databinding.ItemSportsmenCityBinding

fun sportsmenCityDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
		adapterDelegateViewBinding<SportsmenCityItem, HeterogeneousAdapter.Item, ItemSportsmenCityBinding>(
				{ layoutInflater, root -> ItemSportsmenCityBinding.inflate(layoutInflater, root, false) }
		) {
            bind { _ ->

                val city = if (item.sportsman.city != null) item.sportsman.city?.name + ", " else ""
                val country = if (item.sportsman.country != null) item.sportsman.country?.name + "." else ""
                // The let is not a safe call, so the block runs even for a null distance and the
                // text is reassigned on every bind.
                item.sportsman.distanceToTargetCity.let { distanceToTargetCity ->
                    // The distance suffix is shown only for a known, non-zero distance
                    val distanceFromCityToTargetStr = if (distanceToTargetCity == null || distanceToTargetCity == 0) {
                        ""
                    } else {
                        " $distanceToTargetCity ${binding.root.context.getString(R.string.km_from_you)} ${item.targetCity.orEmpty()}."
                    }

                    // For example, city Oslo, country Norway and distance 12 give "Oslo, Norway.
                    // 12 <km_from_you text> <target>." A null target city adds nothing after the
                    // km text.
                    binding.textviewCityName.text = city + country + distanceFromCityToTargetStr
                }
            }
      }
