/*
 * Builds a delegate that matches only the ProgressBarItem marker and inflates the progress row.
 * The block is empty, so nothing is bound, because the marker carries no data.
 */
package ooo.just.features.singlechat.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import ooo.just.domain.entities.Item
import ooo.just.features.chat.singlechat.databinding.ItemMessagesProgressBarBinding

fun progressBarChatDelegate(): AdapterDelegate<List<Item>> = adapterDelegateViewBinding<ProgressBarItem, Item, ItemMessagesProgressBarBinding>(
	viewBinding = { layoutInflater: LayoutInflater, root: ViewGroup ->
		ItemMessagesProgressBarBinding.inflate(
			layoutInflater,
			root,
			false
		)
	},
	block = { }
)
