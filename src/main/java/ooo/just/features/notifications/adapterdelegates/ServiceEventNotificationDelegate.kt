/*
 * Renders a service-event notification row for ServiceEventNotificationItem, showing only the
 * message and the date, with no avatar. The formatter is built once per view holder from the
 * shared pattern resource and the default locale, and each bind reuses it.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.features.notifications.databinding.ItemNotificationServiceEventBinding

fun serviceEventNotificationDelegate() =
    adapterDelegateViewBinding<ServiceEventNotificationItem, HeterogeneousAdapter.Item, ItemNotificationServiceEventBinding>(
        { layoutInflater, root ->
            ItemNotificationServiceEventBinding.inflate(layoutInflater, root, false)
        }
    ) {
        val df = SimpleDateFormat(
            this.binding.root.resources.getString(ooo.just.common.R.string.date_time_pattern),
            Locale.getDefault()
        )
        bind {
            binding.textviewItemnotificationserviceeventMessage.text = item.notification.message
            // Same date chain as the other rows: a null date gives blank text, otherwise the date
            // is parsed through zoneDateFormat and formatted with df.
            binding.textviewItemnotificationserviceeventDate.text = item.notification.date?.let {
                zoneDateFormat.parse(getCurrentOffsetDateTime(it).toString())
            }?.let { df.format(it) }
        }
    }
