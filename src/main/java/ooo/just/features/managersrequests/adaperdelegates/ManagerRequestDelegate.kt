/*
 * Builds a RecyclerView adapter delegate that shows one ManagerRequestItem as a row about a sport
 * club manager invitation: a message naming the sender and the club, a short date, and two round
 * images. The setup block runs once per view holder and attaches the Accept and Decline listeners.
 * The bind block runs on every bind and refills the texts and images.
 */
package ooo.just.features.managersrequests.adaperdelegates

import android.data.isoDateFormat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ManagerRequestItem
import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.features.managersrequests.databinding.ItemManagersRequestBinding

internal fun managerRequestDelegate(
    acceptRequestClickListener: (SportClubManagerInvitationEntity) -> Unit,
    declineRequestClickListener: (SportClubManagerInvitationEntity) -> Unit,
) = adapterDelegateViewBinding<ManagerRequestItem, HeterogeneousAdapter.Item, ItemManagersRequestBinding>(
    { layoutInflater, root ->
        ItemManagersRequestBinding.inflate(layoutInflater, root, false)
    }
) {
    // The listeners are set once, not in bind, and read item only when clicked, so a recycled row
    // passes its currently bound invitation to the callbacks.
    with(binding) {
        buttonItemmanagersrequestAccept.setOnClickListener {
            acceptRequestClickListener(item.requestToSportClub)
        }
        buttonItemmanagersrequestDecline.setOnClickListener {
            declineRequestClickListener(item.requestToSportClub)
        }
    }
    bind {
        // A new formatter is built on each bind from the localized short date pattern and the
        // device locale.
        val dateFormatter = SimpleDateFormat(
            itemView.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )
        binding.textviewItemmanagersrequestRequestMessage.text = itemView.resources.getString(
            R.string.manager_request_message,
            item.requestToSportClub.senderName,
            item.requestToSportClub.sportClubName
        )
        // An empty added date falls back to the current date
        binding.textviewItemmanagersrequestDateAdded.text = dateFormatter.format(
            item.requestToSportClub.addedDate.takeIf { it.isNotEmpty() }?.let {
                isoDateFormat.parse(it)
            } ?: Date()
        )
        // An empty avatar URL is turned into null, so Glide makes no request and shows the club
        // placeholder, which also covers failed loads.
        Glide.with(itemView)
            .load(item.requestToSportClub.sportClubAvatarUrl?.takeIf { it.isNotEmpty() })
            .apply(
                RequestOptions.placeholderOf(R.drawable.club_logo_placeholder)
                    .error(R.drawable.club_logo_placeholder)
                    .circleCrop()
            )
            .into(binding.imageviewItemmanagersrequestClubImage)

        // The sender avatar follows the same scheme, with the person placeholder.
        Glide.with(itemView)
            .load(item.requestToSportClub.senderAvatarUrl?.takeIf { it.isNotEmpty() })
            .apply(
                RequestOptions.placeholderOf(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .circleCrop()
            )
            .into(binding.imageviewItemmanagersrequestManagerImage)
    }
}
