/*
 * Supplies a form row with a label and a checkbox, and keeps the checked state in a relay that
 * both the view and outside code can drive. Binding starts the box from the constructor state.
 * Label taps then flip the box and push the new state into values, and every value in values is
 * written back to the box. Subscriptions are held in the inherited disposeBag.
 */
package ooo.just.common.platform.form.delegates

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.databinding.ItemFormCheckableBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class CheckableItemDelegate(
        label: String,
        private val isChecked: Boolean = false,
        private val drawable: Drawable? = null
) : LabeledDelegate(label) {
    /**
     * A BehaviorRelay replays its latest state to new subscribers. It is empty until a label tap
     * or an outside accept, because isChecked is only written to the view and never to this relay.
     */
    val values: Relay<Boolean> = BehaviorRelay.create()

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val binding = ItemFormCheckableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        ((holder as? UniversalBindingViewHolder)?.binding as? ItemFormCheckableBinding)?.let {
            labelView = it.textviewCheckableformitemLabel
            it.checkboxCheckableformitemValue.isChecked = isChecked
            // With no drawable given, the selectable rectangle resource is used as the checkbox
            // background.
            it.checkboxCheckableformitemValue.background = drawable
                ?: ContextCompat.getDrawable(holder.itemView.context, R.drawable.selector_checkable_rectangle)
            // Tapping the label toggles the checkbox and emits the new state
            it.textviewCheckableformitemLabel.clicks()
                .map { _ ->
                    it.checkboxCheckableformitemValue.isChecked = !it.checkboxCheckableformitemValue.isChecked
                    // For example, if the box is unchecked, a label tap sets it to true and emits
                    // true. The values subscriber below then writes true again, which changes
                    // nothing.
                    it.checkboxCheckableformitemValue.isChecked
                }
                .subscribe(values)
                .addTo(disposeBag)
            // Subscribing replays the latest state, so a value accepted before binding overrides
            // the constructor state set above. Later outside accepts also update the box.
            values.subscribe { checked ->
                it.checkboxCheckableformitemValue.isChecked = checked
            }
                .addTo(disposeBag)
        }
    }
}
