/*
 * Renders chat messages addressed to the current user. For each position the adapter asks
 * isForViewType. On a match it creates a holder wrapping the incoming row binding, then binds the
 * message's time and text.
 */
package ooo.just.features.singlechat.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.domain.entities.Item
import ooo.just.domain.entities.MessageEntity
import ooo.just.features.chat.singlechat.databinding.ItemIncomingTextMessagesBinding

class IncomingTextMessageDelegate(
	private val userId: String
) : AbsListItemAdapterDelegate<MessageEntity , Item,UniversalBindingViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
		return UniversalBindingViewHolder(
			ItemIncomingTextMessagesBinding.inflate(
				LayoutInflater.from(parent.context), parent, false
			)
		)
	}

	override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean {
		return if (item is MessageEntity) {
			// A message is incoming when its recipient equals the given userId. A message sent to
			// oneself would also pass the outgoing check, which compares the sender instead.
			item.to == userId
		} else {
			false
		}
	}

	/**
	 * The as? cast leaves the row untouched if the holder wraps another binding type; the time is
	 * shown as hours and minutes, e.g. 14:05.
	 */
	override fun onBindViewHolder(item: MessageEntity, viewHolder: UniversalBindingViewHolder, payloads: MutableList<Any>) {
		(viewHolder.binding as? ItemIncomingTextMessagesBinding)
			?.let { binding ->
				binding.textviewItemincomingtextTime.text = messageTimeFormat.format(item.dateTime)
				binding.textviewItemincomingtextMessage.text = item.text
			}
	}
}
