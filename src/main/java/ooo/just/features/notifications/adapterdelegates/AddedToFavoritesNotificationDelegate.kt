/*
 * Builds the adapter delegate for added-to-favorites notifications. Each row shows the initiator's
 * avatar, the message and a localized date. A tap on the row reports the initiator's alias through
 * the supplied callback. The formatter and the click listener are set up once per view holder, and
 * bind refreshes the content.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.features.notifications.databinding.ItemNotificationAddedToFavoritesBinding

/**
 * Added to favorites notification delegate
 */
fun addedToFavoritesNotificationDelegate(onClickListener: (String) -> Unit) =
    adapterDelegateViewBinding<AddedToFavoritesNotificationItem, HeterogeneousAdapter.Item,
            ItemNotificationAddedToFavoritesBinding>(
        viewBinding = { layoutInflater, root -> ItemNotificationAddedToFavoritesBinding.inflate(layoutInflater, root, false) }
    ) {
        // The listener reads item when the row is clicked, so it reports the notification bound at
        // that moment. A missing initiator or alias gives an empty string.
        binding.root.setOnClickListener {
            onClickListener(item.notification.initiator?.alias.orEmpty())
        }
        val date = SimpleDateFormat(
            binding.root.resources.getString(R.string.date_time_pattern),
            Locale.getDefault()
        )
        bind {
            // With no initiator, the avatar gets a null URL and an empty display name.
            binding.avatarviewItemnotificationFavoritesAvatar.setAvatar(
                item.notification.initiator?.avatarUrl,
                item.notification.initiator?.displayName.orEmpty()
            )
            binding.textviewItemnotificationFavoritesMessage.text = item.notification.message
            // The date is converted the same way as in the activity-event delegate: offset time,
            // re-parse, then localized format. A null date clears the text.
            binding.textviewItemnotificationFavoritesDate.text = item.notification.date?.let {
                zoneDateFormat.parse(
                    getCurrentOffsetDateTime(it).toString()
                )?.let { parsed -> date.format(parsed) }
            }
        }
    }
