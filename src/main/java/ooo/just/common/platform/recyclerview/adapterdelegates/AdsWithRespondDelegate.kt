/*
 * Builds an adapter delegate that shows VacancyItem entries as ad rows with an avatar, title,
 * salary, description and a date-and-place line. Clicks on the row and on its bottom button go to
 * the two callbacks, each getting the vacancy entity.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.data.isoDateFormat
import android.data.messagesDateFormatter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.databinding.ItemAdWithRespondBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.VacancyItem
import ooo.just.common.platform.ui.AvatarView
import ooo.just.domain.entities.ads.VacancyEntity

@Suppress("FunctionName")
fun adsWithRespondDelegate(
    itemClickListener: (VacancyEntity) -> Unit,
    buttonClickListener: (VacancyEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<VacancyItem, HeterogeneousAdapter.Item, ItemAdWithRespondBinding>(
        { layoutInflater, root -> ItemAdWithRespondBinding.inflate(layoutInflater, root, false) }
    ) {

        // Listeners are set once per created view holder, outside bind; reading item inside the
        // lambda gives the item bound at click time.
        binding.root.setOnClickListener {
            itemClickListener.invoke(item.vacancyItem)
        }

        binding.buttonItemAdBottom.setOnClickListener {
            buttonClickListener.invoke(item.vacancyItem)
        }

        bind {
            binding.avatarviewItemAdAvatar.setAvatar(
                null,
                item.vacancyItem.title,
                typeOfAvatar = AvatarView.TypeOfAvatar.CornerRadius
            )
            binding.textviewItemAdName.text = item.vacancyItem.title
            // A null salary shows as empty text rather than the word null.
            binding.textviewItemAdCost.text = item.vacancyItem.salaryAmount?.toString() ?: ""
            binding.textviewItemAdDescription.text = item.vacancyItem.text

            // Composes e.g. "date • City, Country"; with a date but no city or country the result
            // still ends in " • ".
            val sb = StringBuilder()
            if (item.vacancyItem.publicationDate.isNotEmpty()) {
                // An empty date string is skipped before parsing, and a null parse result appends
                // nothing, including no separator.
                isoDateFormat.parse(item.vacancyItem.publicationDate)?.let {
                    sb.append(messagesDateFormatter(binding.root.context, it))
                    sb.append(" • ")
                }
            }
            item.vacancyItem.city?.let {
                sb.append(it.name)
                // The comma is added only when a country follows, so a city alone gives just
                // "City".
                if (item.vacancyItem.country != null) sb.append(", ")
            }
            item.vacancyItem.country?.let {
                sb.append(it.name)
            }
            binding.textviewItemAdCoordinate.text = sb.toString()
        }

    }
