/*
 * Builds the RecyclerView adapter delegate for ManagerRequestReceivedNotificationItem rows,
 * inflating one view binding per view holder. The click listeners are attached once, when the
 * holder is created, but they read `item` only when clicked, so they act on whichever notification
 * the row currently shows. The bind block runs on every rebind and fills the two avatars, the
 * message and the formatted date.
 */
package ooo.just.features.notifications.adapterdelegates

import android.data.zoneDateFormat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.ui.AvatarView
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.domain.entities.NotificationEntity
import ooo.just.features.notifications.databinding.ItemNotificationManagerRequestReceivedBinding
import java.text.SimpleDateFormat
import java.util.Locale

fun managerRequestReceivedNotificationDelegate(
    onClickListener: (alias: String) -> Unit,
    onAcceptClicked: (notification: NotificationEntity) -> Unit,
    onDeleteClicked: (notification: NotificationEntity) -> Unit,
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<ManagerRequestReceivedNotificationItem, HeterogeneousAdapter.Item, ItemNotificationManagerRequestReceivedBinding>(
        { layoutInflater, root ->
            ItemNotificationManagerRequestReceivedBinding.inflate(layoutInflater, root, false)
        }
    ) {

        // If the initiator or its alias is null, the callback gets an empty alias.
        binding.root.setOnClickListener { onClickListener(item.notification.initiator?.alias.orEmpty()) }

        binding.buttonItemnotificationmanagerrequestAccept.setOnClickListener { onAcceptClicked(item.notification) }
        binding.buttonItemnotificationmanagerrequestDecline.setOnClickListener { onDeleteClicked(item.notification) }

        // Created once per view holder and reused on every bind; the pattern comes from string
        // resources and uses the device's default locale.
        val dateOutputFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.date_time_pattern),
            Locale.getDefault()
        )

        bind {
            binding.apply {
                avatarviewItemnotificationmanagerrequestClubAvatar.setAvatar(
                    item.notification.initiator?.avatarUrl,
                    item.notification.sportClub?.name.orEmpty()
                )
                avatarviewItemnotificationmanagerrequestManagerAvatar.setAvatar(
                    item.notification.initiator?.avatarUrl,
                    item.notification.initiator?.displayName.orEmpty()
                )
                textviewItemnotificationmanagerrequestMessage.text = item.notification.message

                // A null date leaves the text null. Otherwise the string goes through
                // getCurrentOffsetDateTime, its toString is parsed by zoneDateFormat, and the
                // result is reformatted; if parsing returns null, the text is null as well.
                textviewItemnotificationmanagerrequestDate.text = item.notification.date?.let { dateInputString ->
                    zoneDateFormat.parse(getCurrentOffsetDateTime(dateInputString).toString())?.let {
                        dateOutputFormat.format(it)
                    }
                }
            }
        }
    }
