/*
 * Defines an adapter delegate that shows a vacancy item in a heterogeneous RecyclerView list,
 * using the item-ad view binding. The delegate factory's flags choose, once for every row it
 * makes, whether to set a bordered background, show a bottom line and show the date and location
 * line. The click listener is attached when the view holder is created. Each bind then fills the
 * title, avatar, salary, text, disability icon and the optional location line from the vacancy.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.data.isoDateFormat
import android.data.messagesDateFormatter
import android.view.View

import androidx.core.content.ContextCompat

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import java.util.Date

import ooo.just.common.R
import ooo.just.common.databinding.ItemAdBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.VacancyItem
import ooo.just.common.platform.ui.AvatarView
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.ads.VacancyEntity

fun vacancyDelegate(
    isFullShow: Boolean = true,
    isShowBackground: Boolean = true,
    isShowBottomLine: Boolean = false,
    itemClickListener:
        (VacancyEntity) -> Unit
) =
    adapterDelegateViewBinding<
            VacancyItem,
            HeterogeneousAdapter.Item,
            ItemAdBinding>(
        {layoutInflater, root -> ItemAdBinding.inflate(layoutInflater, root, false) }
    ) {
        binding.root.setOnClickListener {
            // The lambda reads `item` when the click happens, so it reports the vacancy bound at
            // that moment rather than the one bound at creation.
            itemClickListener(
                item.vacancyItem
            )
        }

        bind {
            val binding = binding
            // The background is only assigned when the flag is true; nothing here clears it when
            // the flag is false.
            if (isShowBackground) {
                binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.background_white_bordered_rounded)
            }
            binding.viewItemBottomLine.visibility = if (isShowBottomLine) View.VISIBLE else View.GONE
            binding.avatarviewItemAdAvatar.setAvatar(
                null,
                item.vacancyItem.title,
                typeOfAvatar = AvatarView.TypeOfAvatar.CornerRadius)
            binding.textviewItemAdName.text = item.vacancyItem.title
            // A null salary shows as an empty string; otherwise the amount's own toString is used.
            binding.textviewItemAdCost.text =
                item.vacancyItem.salaryAmount?.toString() ?: ""
            binding.textviewItemAdDescription.text = item.vacancyItem.text

            if (item.vacancyItem.isForDisabledPeople)
                binding.imageDiability.visibility = View.VISIBLE
            else
                binding.imageDiability.visibility = View.GONE

            // Builds "date • city, country", leaving out any missing part; for example, no date,
            // city "Riga" and no country gives "Riga".
            if (isFullShow) {
                val coordinateSB = StringBuilder()
                // An empty date string skips parsing, and a null parse result drops both the date
                // and its " • " separator.
                if ((item.vacancyItem.publicationDate.length > 0)) {
                    val test = isoDateFormat.parse(item.vacancyItem.publicationDate)
                    test?.let { date: Date ->
                        coordinateSB.append(binding.root.context.messagesDateFormatter(date))
                        coordinateSB.append(" • ")
                    }
                }
                item.vacancyItem.city?.let { city: CityEntity ->
                    coordinateSB.append(city.name)
                    // The comma is added only when a country follows, so a city alone has no
                    // trailing separator.
                    if (item.vacancyItem.country != null) coordinateSB.append(", ")
                }
                item.vacancyItem.country?.let { country: CountryEntity ->
                    coordinateSB.append(country.name)
                }
                binding.textviewItemAdCoordinate.text = coordinateSB.toString()
            }
            else {
                binding.textviewItemAdCoordinate.visibility = View.GONE
            }
        }
    }
