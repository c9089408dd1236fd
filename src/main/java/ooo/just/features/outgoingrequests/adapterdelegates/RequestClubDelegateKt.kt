/*
 * Builds the adapter delegate for ClubRequestItem rows: it inflates the outgoing-request layout,
 * wires row and decline clicks to the two callbacks, and on each bind fills avatar, club name and
 * a two-line caption. The caption is a request phrase plus an organization word on the first line
 * and the formatted date, tinted grey, on the second.
 */
@file:JvmName("RequestClubDelegateKt")

package ooo.just.features.outgoingrequests.adapterdelegates

import android.content.monthDayTimeDateFormat
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.ui.AvatarView
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.features.outgoingrequests.databinding.ItemOutgoingRequestBinding

fun requestClubDelegate(
    clubClickListener: (SportClubSportsmanRequestEntity) -> Unit,
    cancelClickListener: (SportClubSportsmanRequestEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> {
    return adapterDelegateViewBinding<ClubRequestItem, HeterogeneousAdapter.Item, ItemOutgoingRequestBinding>({ layoutInflater, root -> ItemOutgoingRequestBinding.inflate(layoutInflater, root, false) }, { item, _, _ -> item is ClubRequestItem }, block = {
        binding.root.setOnClickListener {
            clubClickListener.invoke(item.sportClubSportsmanRequestEntity)
        }
        binding.buttonItemoutgoingrequestDecline.setOnClickListener {
            cancelClickListener.invoke(item.sportClubSportsmanRequestEntity)
        }

        bind {
            binding.apply {
                // A missing club gives a null avatar URL and an empty name for the avatar.
                avatarviewItemoutgoingrequestAvatar.setAvatar(item.sportClubSportsmanRequestEntity.sportClub?.avatarUrl, item.sportClubSportsmanRequestEntity.sportClub?.name ?: String())
                val formattedDate = root.context.monthDayTimeDateFormat().format(item.data)
                // The online indicator in the shared layout is always hidden for club rows.
                viewItemoutgoingrequestOnline.visibility = View.GONE
                textviewItemoutgoingrequestName.text = item.sportClubSportsmanRequestEntity.sportClub?.name ?: String()
                val spannableBuilder = SpannableStringBuilder(root.resources.getString(R.string.request_to_club).plus(" "))

                // Agency and Club each add their own word; a null club or type adds nothing after
                // the request phrase.
                when (item.sportClubSportsmanRequestEntity.sportClub?.organizationType) {
                    OrganizationType.Agency -> {
                        spannableBuilder.append(root.resources.getString(R.string.to_agency).plus(" "))
                    }
                    OrganizationType.Club -> {
                        spannableBuilder.append(root.resources.getString(R.string.to_team).plus(" "))
                    }
                    null -> {
                        spannableBuilder.append(String())
                    }
                }

                spannableBuilder.append("\n")
                // The caption length before the date is the span start, so only the date is
                // coloured; e.g. a 20-character first line plus the newline gives a span from 21
                // to the end.
                val length = spannableBuilder.length
                spannableBuilder.append(formattedDate)

                spannableBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(root.context, R.color.cool_grey)),
                    length,
                    spannableBuilder.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textviewItemoutgoingrequestRole.text = spannableBuilder
            }
        }
    }, layoutInflater = { LayoutInflater.from(it.context) })
}
