/*
 * Builds an adapter delegate that shows accepted-contact-request notifications in a mixed
 * RecyclerView list. The setup block runs once per view holder and wires the row click and the
 * date formatter. The bind block then fills the avatar, message and date for each item.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.features.notifications.databinding.ItemNotificationContactRequestAcceptedBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale

fun contactRequestAcceptedNotificationDelegate(onClickListener: (productId: String) -> Unit) =
    adapterDelegateViewBinding<ContactRequestAcceptedNotificationItem, HeterogeneousAdapter.Item, ItemNotificationContactRequestAcceptedBinding>(
        { layoutInflater, root -> ItemNotificationContactRequestAcceptedBinding.inflate(layoutInflater, root, false) }
    ) {
        binding.root.setOnClickListener {
            // Sends the initiator's alias, or an empty string when the initiator or alias is null.
            onClickListener(item.notification.initiator?.alias ?: "")
        }
        // Made once per view holder and reused on every bind, using the pattern from a shared
        // string resource.
        val dateTimeFormat = SimpleDateFormat(
            binding.root.resources.getString(ooo.just.common.R.string.date_time_pattern),
            Locale.getDefault()
        )
        bind {
            binding.avatarviewItemnotificationcontactaddedAvatar.setAvatar(item.notification.initiator?.avatarUrl, item.notification.initiator?.displayName ?: "")
            binding.textviewItemnotificationcontactaddedMessage.text = item.notification.message
            binding.textviewItemnotificationcontactaddedDate.text = item.notification.date?.let {
                // The date goes through getCurrentOffsetDateTime, then toString, and is parsed
                // again with zoneDateFormat. A null date or null parse result sets the text to
                // null.
                zoneDateFormat.parse(getCurrentOffsetDateTime(it).toString())?.let {
                    dateTimeFormat.format(it)
                }
            }
        }
    }
