/*
 * Navigation events the messaging screen emits: open the chat that was chosen, or start creating a
 * new one.
 */
package ooo.just.features.messaging

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.ChatEntity

sealed class MessagingNavigationEvent : NavigationEvent {
    class ChatSelected(val chat: ChatEntity) : MessagingNavigationEvent()
    object CreateChat : MessagingNavigationEvent()
}
