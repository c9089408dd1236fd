/*
 * Builds the adapter delegate that renders activity-event notifications. It inflates the row
 * layout and creates one date formatter per view holder. Each bind then shows a fixed circular
 * running icon, the message and a localized date.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.features.notifications.databinding.ItemNotificationActivityEventBinding

fun activityEventNotificationDelegate() = adapterDelegateViewBinding<ActivityEventNotificationItem,
        HeterogeneousAdapter.Item, ItemNotificationActivityEventBinding>(
    viewBinding = { layoutInflater, root -> ItemNotificationActivityEventBinding.inflate(layoutInflater, root, false) }
) {
    // Built once per view holder, not on every bind, using the pattern resource and the default
    // locale at creation time.
    val date = SimpleDateFormat(
        binding.root.resources.getString(R.string.date_time_pattern),
        Locale.getDefault()
    )
    bind {
        Glide.with(binding.root.context)
            .load(R.drawable.ic_run_men)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.imageItemNotificationActivityEvent)

        binding.textviewItemNotificationActivityEventMessage.text = item.notification.message
        binding.textviewItemNotificationActivityEventDate.text =
            item.notification.date?.let {
                // The date passes through getCurrentOffsetDateTime, is re-parsed with
                // zoneDateFormat and is formatted with the localized pattern. A null date sets
                // null text, which clears a recycled row.
                zoneDateFormat.parse(
                    getCurrentOffsetDateTime(it).toString()
                )?.let { parsed -> date.format(parsed) }
            }
    }
}
