/*
 * Renders the row for a notification about a phone contact coming online, bound to
 * PhoneContactOnlineNotificationItem. Like the generic delegate, it creates one formatter per view
 * holder and, on each bind, sets the avatar, the message and a reformatted date.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.features.notifications.databinding.ItemNotificationPhoneContactOnlineBinding

fun phoneContactOnlineNotificationDelegate() =
    adapterDelegateViewBinding<PhoneContactOnlineNotificationItem, HeterogeneousAdapter.Item, ItemNotificationPhoneContactOnlineBinding>(
        { layoutInflater, root ->
            ItemNotificationPhoneContactOnlineBinding.inflate(layoutInflater, root, false)
        }
    ) {
        val df = SimpleDateFormat(
            this.binding.root.resources.getString(ooo.just.common.R.string.date_time_pattern),
            Locale.getDefault()
        )
        bind {
            // The avatar is always set from the initiator. With no initiator, setAvatar receives
            // null for the URL and an empty string for the name, and no alert drawable is used.
            binding.avatarviewItemnotificationonlineAvatar.setAvatar(
                item.notification.initiator?.avatarUrl,
                item.notification.initiator?.displayName ?: ""
            )
            binding.textviewItemnotificationonlineMessage.text = item.notification.message
            // A null date leaves the text blank; otherwise the date goes through the same string,
            // zoneDateFormat parse and df.format chain as the generic row.
            binding.textviewItemnotificationonlineDate.text = item.notification.date?.let {
                zoneDateFormat.parse(getCurrentOffsetDateTime(it).toString())
            }?.let { df.format(it) }
        }
    }
