package ooo.just.features.singlechat.adapterdelegates

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsFallbackAdapterDelegate

import ooo.just.common.platform.recyclerview.UniversalViewHolder
import ooo.just.domain.entities.Item

/**
 * Takes any item no other delegate claims, so an unknown Item type shows as a blank row and does
 * not fail.
 */
object FallbackItemDelegate : AbsFallbackAdapterDelegate<List<Item>>() {

	override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		// A bare View sized by default parameters, with nothing to bind.
		return UniversalViewHolder(View(parent.context))
	}

	override fun onBindViewHolder(items: List<Item>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
		// Unknown items are shown as an empty view, so there is nothing to bind.
	}
}
