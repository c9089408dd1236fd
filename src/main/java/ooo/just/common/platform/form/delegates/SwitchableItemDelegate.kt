/*
 * Supplies a form row with a labelled switch whose checked state is kept in values both ways.
 * Binding sets the label text, size and icon. It then links values to the switch and the switch
 * back to values, with both subscriptions held in disposeBag.
 */
package ooo.just.common.platform.form.delegates

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormSwitchableBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class SwitchableItemDelegate(
    private val label: String,
    private val textSize: Int = 16,
    private val startDrawable: Drawable? = null
) : LabeledDelegate(label) {

    /**
     * BehaviorRelay keeps the latest state and replays it, so a value set before the row binds
     * still shows once it does.
     */
    val values: Relay<Boolean> = BehaviorRelay.create()

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFormSwitchableBinding.inflate(inflater, parent, false)
        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)?.let { holder ->
            (holder.binding as? ItemFormSwitchableBinding)?.let { binding ->
                binding.switchSwitchableformitemValue.setText(label)
                // textSize is read as scaled pixels, so the default 16 gives 16sp.
                binding.switchSwitchableformitemValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
                binding.switchSwitchableformitemValue.setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, null, null)
                values.subscribe(binding.switchSwitchableformitemValue::setChecked).addTo(disposeBag)
                // Order matters here. checkedChanges emits the current state on subscribe, so the
                // switch must already hold the stored value from the line above; otherwise its
                // layout default would overwrite values. The loop stops because setChecked with an
                // unchanged state fires no listener.
                binding.switchSwitchableformitemValue.checkedChanges().subscribe(values).addTo(disposeBag)
            }
        }
    }
}
