/*
 * Binds a multi-line editable form item to a two-way text stream. The values relay both feeds the
 * EditText and receives the user's debounced edits, and errors supplies the error text. The
 * inherited hasErrors stream switches the error view on and off. onCreateViewHolder inflates the
 * layout, and onBindViewHolder wires the subscriptions and registers them in the inherited
 * disposeBag.
 */
package ooo.just.common.platform.form.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import ooo.just.common.databinding.ItemFormMultiLineEditable2Binding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class MultiLineEditableItemDelegate2(
    label: String,
    private val hintText:String?= null
) : LabeledDelegate(
    label
) {

    /**
     * Holds the latest field text. A BehaviorRelay replays its last value, so a value set before
     * binding reaches the EditText once it is bound.
     */
    val values: Relay<String> = BehaviorRelay.create()
    val errors: Relay<String> = BehaviorRelay.create()

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val itemBinding = ItemFormMultiLineEditable2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)?.binding?.let { binding ->
            if (binding is ItemFormMultiLineEditable2Binding) {
                labelView = binding.textviewEditableformitem2Label

                val edittext = binding.edittextEditableformitem2Value

                edittext.hint=hintText

                // Push relay values into the field only when they differ from the current text
                values.distinctUntilChanged()
                    .withLatestFrom(edittext.textChanges())
                .filter { it.first != it.second.toString() }
                .map { it.first }
                .subscribe(edittext::setText)
                .addTo(disposeBag)

                // User edits flow back into values. skipInitialValue drops the text already
                // present at subscription, and debounce waits for 500 ms without changes. The
                // filter drops a result that no longer matches the field by the time it reaches
                // the main thread.
                edittext.textChanges()
                    .skipInitialValue()
                    .map { it.toString() }
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it == edittext.text.toString() }
                    .subscribe(values)
                    .addTo(disposeBag)

                binding.textviewEditableformitem2Error.apply {
                    hasErrors.subscribe(visibility())
                        .addTo(disposeBag)

                    errors.subscribe(::setText)
                        .addTo(disposeBag)
                }
            }
        }
    }

}
