/*
 * Builds an adapter delegate that renders a TournamentItem as a card and passes the bound
 * TournamentEntity to the click listener on tap. The three flags are captured when the delegate is
 * created and apply to every bind. isShowBackground sets a bordered drawable, and isShowBottomLine
 * toggles the divider. isFullShow either fills the description, date and place views or hides
 * them.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.data.dateFormat
import android.data.zoneDateFormat
import android.data.zoneTimeFormat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemTournamentBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.domain.entities.getIcon
import ooo.just.domain.entities.ads.TournamentEntity

fun tournamentDelegate(
    isFullShow: Boolean = true,
    isShowBackground: Boolean = true,
    isShowBottomLine: Boolean = false,
    itemClickListener: (TournamentEntity) -> Unit
) = adapterDelegateViewBinding<TournamentItem, HeterogeneousAdapter.Item, ItemTournamentBinding>(
    { layoutInflater, root -> ItemTournamentBinding.inflate(layoutInflater, root, false) }
) {

    // Set once when the holder is created; item is resolved when clicked, so the entity of the
    // current binding is passed.
    binding.root.setOnClickListener {
        itemClickListener.invoke(item.tournamentEntity)
    }

    bind {
        if(isShowBackground) binding.root.background = ContextCompat.getDrawable(binding.root.context,
            R.drawable.background_white_bordered_rounded
        )
        binding.viewBottomLine.isVisible = isShowBottomLine
        with(binding) {
            // A null discipline yields a null drawable, which leaves the image empty.
            imageViewTournament.setImageDrawable(item.tournamentEntity.justDiscipline?.getIcon(context))
            textviewTournamentName.text = item.tournamentEntity.title
            textviewTournamentCost.text = item.tournamentEntity.prize

            if(item.tournamentEntity.isForDisabledPeople) {
                imageDiability.isVisible = true
            } else {
                imageDiability.isVisible = false
            }

            if(isFullShow){
                textviewTournamentDescription.text = item.tournamentEntity.text
                val timeBuilder: StringBuilder = StringBuilder()

                val startTime = item.tournamentEntity.startDateTime
                val endTime = item.tournamentEntity.endDateTime

                // Date text is built only when both strings are non-null and non-empty; otherwise
                // timeBuilder stays empty and the date view shows blank text.
                if (startTime != null && endTime != null && startTime.isNotEmpty() && endTime.isNotEmpty()) {
                    val dateStart = getCurrentOffsetDateTime(startTime)
                    val dateEnd = getCurrentOffsetDateTime(endTime)
                    // If either string fails to convert, the date text also stays empty.
                    if (dateStart != null && dateEnd != null) {
                        // When start and end compare equal, only one date is written; otherwise
                        // the text is start date, " - ", end date.
                        if (dateStart.isEqual(dateEnd)) {
                            timeBuilder.append(
                                zoneDateFormat.parse(dateStart.toString())?.let {
                                    dateFormat.format(it)
                                } ?: ""
                            )
                        } else {
                            timeBuilder.append(
                                zoneDateFormat.parse(dateStart.toString())?.let {
                                    dateFormat.format(it)
                                } ?: ""
                            )
                            timeBuilder.append(" - ")
                            timeBuilder.append(
                                zoneDateFormat.parse(dateEnd.toString())?.let {
                                    dateFormat.format(it)
                                } ?: ""
                            )
                        }
                        // After the date part come a separator and the time of day taken from the
                        // end value, never the start.
                        timeBuilder.append(" \u2022 ")
                        timeBuilder.append(
                            zoneDateFormat.parse(dateEnd.toString())?.let {
                                zoneTimeFormat.format(it)
                            } ?: ""
                        )
                    }
                }
                textviewTournamentDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_date), null, null, null
                )
                textviewTournamentDate.compoundDrawablePadding = 10
                textviewTournamentDate.text = timeBuilder.toString()

                val stringBuilder = StringBuilder()
                // Online tournaments show the online string; otherwise the city name plus ", " is
                // followed by the country name, each added only if present.
                if (item.tournamentEntity.isOnline) {
                    stringBuilder.append(getString(R.string.online))
                } else {
                    item.tournamentEntity.city?.apply {
                        stringBuilder.append("$name, ")
                    }
                    item.tournamentEntity.country?.apply {
                        stringBuilder.append("$name")
                    }
                }
                textviewTournamentPlace.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, if (item.tournamentEntity.isOnline) R.drawable.ic_world else R.drawable.ic_address), null, null, null
                )
                textviewTournamentPlace.compoundDrawablePadding = 10
                textviewTournamentPlace.text = stringBuilder.toString()
            } else {
                // In compact mode these three detail views are hidden rather than filled.
                textviewTournamentDescription.isVisible = false
                textviewTournamentDate.isVisible = false
                textviewTournamentPlace.isVisible = false
            }
        }
    }
}
