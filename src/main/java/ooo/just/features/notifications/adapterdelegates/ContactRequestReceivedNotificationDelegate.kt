/*
 * Builds an adapter delegate for received contact-request notifications, with accept and decline
 * buttons. The setup block runs once per view holder and wires three click handlers plus the date
 * formatter. Each handler reads the item bound at click time. The bind block fills the avatar,
 * message and date the same way as the accepted-request delegate.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.domain.entities.NotificationEntity
import ooo.just.features.notifications.databinding.ItemNotificationContactRequestReceivedBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale

fun contactRequestReceivedNotificationDelegate(onClickListener: (productId: String) -> Unit, onAcceptClicked: (NotificationEntity) -> Unit, onDeleteClicked: (NotificationEntity) -> Unit) =
    adapterDelegateViewBinding<ContactRequestReceivedNotificationItem, HeterogeneousAdapter.Item, ItemNotificationContactRequestReceivedBinding>(
        { layoutInflater, root -> ItemNotificationContactRequestReceivedBinding.inflate(layoutInflater, root, false) }
    ) {
        binding.root.setOnClickListener {
            // A row tap sends the initiator's alias, or an empty string when the initiator or
            // alias is null.
            onClickListener(item.notification.initiator?.alias ?: "")
        }
        // Accept and decline pass the whole notification entity to their callbacks, not the alias.
        binding.buttonItemnotificationcontactrequestAccept.setOnClickListener {
            onAcceptClicked(item.notification)
        }
        binding.buttonItemnotificationcontactrequestDecline.setOnClickListener {
            onDeleteClicked(item.notification)
        }
        // Made once per view holder, so SimpleDateFormat is not built again on each bind.
        val dateTimeFormat = SimpleDateFormat(
            binding.root.resources.getString(ooo.just.common.R.string.date_time_pattern),
            Locale.getDefault()
        )
        bind {
            binding.avatarviewItemnotificationcontactrequestAvatar.setAvatar(item.notification.initiator?.avatarUrl, item.notification.initiator?.displayName ?: "")
            binding.textviewItemnotificationcontactrequestMessage.text = item.notification.message
            binding.textviewItemnotificationcontactrequestDate.text = item.notification.date?.let {
                // A null date, or a null from zoneDateFormat.parse, leaves the date text null.
                zoneDateFormat.parse(getCurrentOffsetDateTime(it).toString())?.let {
                    dateTimeFormat.format(it)
                }
            }
        }
    }
