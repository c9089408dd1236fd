/*
 * Builds the adapter delegate for NewLoginNotificationItem rows: it inflates the row's view
 * binding and shows only the notification message, with no click handling.
 */
package ooo.just.features.notifications.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.features.notifications.databinding.ItemNotificationNewLoginBinding

fun newLoginNotificationDelegate(): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<NewLoginNotificationItem, HeterogeneousAdapter.Item, ItemNotificationNewLoginBinding>(
        { layoutInflater, root ->
            ItemNotificationNewLoginBinding.inflate(layoutInflater, root, false)
        }
    ) {

        // Runs on every rebind, so a recycled row always shows the current item's message.
        bind {
            binding.apply {
                textviewItemnotificationnewloginMessage.text = item.notification.message
            }
        }
    }
