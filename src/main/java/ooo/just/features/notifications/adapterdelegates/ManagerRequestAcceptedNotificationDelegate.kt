/*
 * Two adapter delegates draw a ManagerRequestAcceptedNotificationItem inside a
 * HeterogeneousAdapter list, each with its own view binding layout. When a view holder is created,
 * each one sets a row click listener and builds a date formatter from a shared pattern resource.
 * On every bind it fills in the message, the formatted date and the avatars from the bound item.
 * The second delegate passes the date through getCurrentOffsetDateTime before parsing it.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.R as CommonR
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.features.notifications.R
import ooo.just.features.notifications.databinding.ItemNotificationBinding
import ooo.just.features.notifications.databinding.ItemNotificationManagerRequestAcceptedBinding

fun managerRequestAcceptedNotificationDelegate(
    onClickListener: (alias: String) -> Unit
) = adapterDelegateViewBinding<ManagerRequestAcceptedNotificationItem, HeterogeneousAdapter.Item, ItemNotificationBinding>(
    { inflater, container ->
        ItemNotificationBinding.inflate(inflater, container, false)
    }
) {
    // The listener reads item when the row is clicked, so it reports the item bound at that
    // moment. When there is no initiator or no alias, it passes an empty string.
    binding.root.setOnClickListener {
        onClickListener.invoke(item.notification.initiator?.alias ?: "")
    }

    // The pattern and formatter are built once per view holder, not on each bind, and use the
    // device locale from when the holder was created.
    val pattern = binding.root.resources.getString(CommonR.string.date_time_pattern)
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    bind { payloads ->
        with(binding) {
            textviewItemnotificationMessage.text = item.notification.message
            // If the date is null, or the parse gives null, the text is set to null and the date
            // view shows nothing.
            textviewItemnotificationDate.text = item.notification.date?.let {
                zoneDateFormat.parse(it)
            }?.let {
                dateFormat.format(it)
            }
            // Both branches set the avatar, so a recycled view never keeps the previous row's
            // image. Rows without an initiator get the alert drawable.
            if (item.notification.initiator != null) {
                avatarviewItemnotificationAvatar.setAvatar(
                    item.notification.initiator?.avatarUrl,
                    item.notification.initiator?.displayName ?: ""
                )
            } else {
                avatarviewItemnotificationAvatar.setDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.alert_drawable)
                )
            }
        }
    }
}

fun managerRequestAcceptedNotificationDelegate2(
    onClickListener: (alias: String) -> Unit
) = adapterDelegateViewBinding<ManagerRequestAcceptedNotificationItem, HeterogeneousAdapter.Item, ItemNotificationManagerRequestAcceptedBinding>(
    { inflater, container ->
        ItemNotificationManagerRequestAcceptedBinding.inflate(inflater, container, false)
    }
) {
    binding.root.setOnClickListener {
        onClickListener.invoke(item.notification.initiator?.alias ?: "")
    }

    val pattern = binding.root.resources.getString(CommonR.string.date_time_pattern)
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    bind { payloads ->
        with(binding) {
            avatarviewItemnotificationmanageraddedManagerAvatar.setAvatar(
                item.notification.initiator?.avatarUrl,
                item.notification.initiator?.displayName ?: ""
            )
            // The club avatar takes its image URL from the initiator and its label from the sport
            // club's name, which is empty when there is no club.
            avatarviewItemnotificationmanageraddedClubAvatar.setAvatar(
                item.notification.initiator?.avatarUrl,
                item.notification.sportClub?.name ?: ""
            )
            textviewItemnotificationmanageraddedMessage.text = item.notification.message
            // The date string goes through getCurrentOffsetDateTime, then toString, then
            // zoneDateFormat, then the pattern formatter. A null at any step leaves the text null.
            textviewItemnotificationmanageraddedDate.text = item.notification.date?.let {
                getCurrentOffsetDateTime(it).toString()
            }?.let {
                zoneDateFormat.parse(it)
            }?.let {
                dateFormat.format(it)
            }
        }
    }
}
