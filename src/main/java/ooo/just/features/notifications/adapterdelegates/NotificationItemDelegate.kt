/*
 * Renders a generic notification row. The setup block builds one date formatter per view holder,
 * and each bind fills in the message, the converted date, and either the initiator's avatar or a
 * fixed alert drawable. Items are matched with an is-check on NotificationItem, so its subclasses
 * qualify here too; which delegate draws them depends on the order in which the adapter checks its
 * delegates.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.features.notifications.R
import ooo.just.features.notifications.databinding.ItemNotificationBinding

fun notificationItemDelegate() =
    adapterDelegateViewBinding<NotificationItem, HeterogeneousAdapter.Item, ItemNotificationBinding>(
        { layoutInflater, root -> ItemNotificationBinding.inflate(layoutInflater, root, false) }
    ) {
        // Built once per view holder from the shared date_time_pattern resource and the device's
        // default locale, then reused by every bind of this holder.
        val df = SimpleDateFormat(
            this.binding.root.resources.getString(ooo.just.common.R.string.date_time_pattern),
            Locale.getDefault()
        )
        bind {
            binding.textviewItemnotificationMessage.text = item.notification.message
            // A null date gives null text, which leaves the field blank. Otherwise the value from
            // getCurrentOffsetDateTime is turned into a string, parsed back with zoneDateFormat
            // and formatted with df, so that string form must fit zoneDateFormat's pattern or
            // parsing fails.
            binding.textviewItemnotificationDate.text = item.notification.date?.let {
                zoneDateFormat.parse(getCurrentOffsetDateTime(it).toString())
            }?.let { df.format(it) }
            // With an initiator, its avatar URL and name are shown, and a missing name becomes an
            // empty string; without one, the module's alert drawable is shown instead.
            if (item.notification.initiator != null) {
                binding.avatarviewItemnotificationAvatar.setAvatar(
                    item.notification.initiator?.avatarUrl,
                    item.notification.initiator?.displayName ?: ""
                )
            } else {
                binding.avatarviewItemnotificationAvatar.setDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.alert_drawable)
                )
            }
        }
    }
