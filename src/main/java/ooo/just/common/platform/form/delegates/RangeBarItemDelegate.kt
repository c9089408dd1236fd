/*
 * Shows a form row with a two-thumb slider between minValue and maxValue, kept in sync with
 * values, a relay of string pairs. Slider changes flow into values. Values drives the text shown
 * beside the slider. Values is also written back to the slider whenever it differs from the
 * slider's current thumbs, so the range can be set from outside. All bind subscriptions go into
 * disposeBag.
 */
package ooo.just.common.platform.form.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormRangebarBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder
import ooo.just.common.vendor.materialrangebar.rangeChanges

class RangeBarItemDelegate(
    label: String,
    private val minValue: Float,
    private val maxValue: Float
) : LabeledDelegate(label) {
    /**
     * BehaviorRelay replays the last pair, so a rebound row gets the latest range again.
     */
    val values: Relay<Pair<String, String>> = BehaviorRelay.create()

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val binding = ItemFormRangebarBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)?.let { universalBindingViewHolder ->
            (universalBindingViewHolder.binding as? ItemFormRangebarBinding)?.let { binding ->
                labelView = binding.textviewRangebarformitemLabel
                // Each bind resets the slider to the full range. The replayed pair then moves the
                // thumbs back through the filter below.
                binding.rangeBarFormItem.valueFrom = minValue
                binding.rangeBarFormItem.valueTo = maxValue
                binding.rangeBarFormItem.values = listOf(minValue, maxValue)
                binding.rangeBarFormItem.rangeChanges().subscribe(values).addTo(disposeBag)
                // Equal ends show a single number: ("5","5") shows "5", while ("2","8") shows "2 -
                // 8".
                values.map { if (it.first != it.second) "${it.first} - ${it.second}" else it.first }.subscribe {
                    binding.textviewRangebarformitemValues.text = it
                }.addTo(disposeBag)
                // Only push values back to the slider when they differ from its current range
                values.filter {
                    // The thumbs are truncated to Int for the comparison. With thumbs at 2.0 and
                    // 8.0, an incoming ("2","8") is dropped, so a pair that came from the slider
                    // is not written back to it.
                    it != Pair(
                        "${binding.rangeBarFormItem.values[0].toInt()}",
                        "${binding.rangeBarFormItem.values[1].toInt()}"
                    )
                }
                    .subscribe {
                        // Both strings must parse as floats, because toFloat throws otherwise.
                        binding.rangeBarFormItem.values = listOf(it.first.toFloat(), it.second.toFloat())
                    }
                    .addTo(disposeBag)
            }
        }
    }
}
