/*
 * Builds a list delegate that renders date rows in the chat list. It handles only DataEntity items
 * and inflates the date row binding. On each bind it formats the entity's data using the row's
 * context.
 */
package ooo.just.features.singlechat.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import android.data.messagesDateFormatter

import ooo.just.domain.entities.DataEntity
import ooo.just.domain.entities.Item
import ooo.just.features.chat.singlechat.databinding.ItemDataMessagesBinding

fun dataMessageDelegate(): AdapterDelegate<List<Item>> = adapterDelegateViewBinding<DataEntity, Item, ItemDataMessagesBinding>(
	viewBinding = { layoutInflater: LayoutInflater, root: ViewGroup ->
		ItemDataMessagesBinding.inflate(
			layoutInflater,
			root,
			false
		)
	},
	block = {
		bind {
			binding.textviewData.text = messagesDateFormatter(binding.root.context, item.data)
		}
	}
)
