/*
 * Renders tile items as a checkbox title over an icon background and exposes taps as an Rx stream.
 * Each bind rebuilds the title, check state, optional checkmark and icon from the Item interface.
 * A tap pushes the bound item into a relay, and callers subscribe to the delegate itself to
 * receive tapped items and decide what changes.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.backgroundDrawable
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.ObservableSource
import io.reactivex.Observer
import ooo.just.common.R
import ooo.just.common.databinding.ItemTiledBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class TileDelegate :
    AbsListItemAdapterDelegate<TileDelegate.Item, HeterogeneousAdapter.Item, UniversalBindingViewHolder>(),
    ObservableSource<TileDelegate.Item> {

    /**
     * A hot relay with no replay, so observers see only taps made after they subscribe; it never
     * sends completion or an error.
     */
    private val selectedItems = PublishRelay.create<Item>()

    private fun View.getCheckMarkDrawable() = ContextCompat.getDrawable(this.context, R.drawable.ic_checkmark_circle_whilte)

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder =
        UniversalBindingViewHolder(
            ItemTiledBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(
        item: Item,
        holder: UniversalBindingViewHolder,
        payloads: MutableList<Any>,
    ) {
        (holder.binding as? ItemTiledBinding)?.let { binding ->
            with(binding) {
                // The listener is set on every bind so it captures the item now in this recycled
                // holder; a tap emits that item without changing item.isChecked.
                checkboxTileTitle.setOnClickListener {
                    selectedItems.accept(item)
                }

                checkboxTileTitle.isChecked = item.isChecked
                checkboxTileTitle.text = item.getTitle(checkboxTileTitle.context)
                // The checkmark goes in the right slot only when the item is checked; passing null
                // clears a mark left over from a recycled holder.
                checkboxTileTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    when (item.isChecked) {
                        true -> checkboxTileTitle.getCheckMarkDrawable()
                        false -> null
                    },
                    null,
                )

                imageviewTileIcon.isSelected = item.isChecked
                imageviewTileIcon.setBackgroundDrawable(
                    item.getIcon(imageviewTileIcon.context),
                )
            }
        }
    }

    override fun isForViewType(
        item: HeterogeneousAdapter.Item,
        items: List<HeterogeneousAdapter.Item>,
        position: Int,
    ): Boolean =
        item is Item

    /**
     * Subscribing to the delegate forwards the observer to the relay, so each observer gets every
     * later tap.
     */
    override fun subscribe(observer: Observer<in Item>) =
        selectedItems.subscribe(observer)

    interface Item : HeterogeneousAdapter.Item {

        fun getIcon(context: Context): Drawable?

        fun getTitle(context: Context): String

        val isChecked: Boolean
    }
}
