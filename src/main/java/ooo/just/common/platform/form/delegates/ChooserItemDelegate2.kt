/*
 * Supplies a form row with a label, a value text and an error text, where tapping the row is
 * reported rather than handled here. Outside code pushes the chosen text into values and a message
 * into errors, and the inherited hasErrors stream decides whether the error text is shown. All
 * subscriptions go to the inherited disposeBag.
 */
package ooo.just.common.platform.form.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.databinding.ItemFormWithChooser2Binding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class ChooserItemDelegate2(
        label: String
) : LabeledDelegate(label) {

    private val clicksSubject: PublishRelay<Unit> = PublishRelay.create()
    val clicks: Observable<Unit> get() = clicksSubject

    /**
     * Both relays are BehaviorRelays, so a row bound after a value or error was pushed still shows
     * the latest one.
     */
    val values: Relay<String> = BehaviorRelay.create()
    val errors: Relay<String> = BehaviorRelay.create()

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val binding = ItemFormWithChooser2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        ((holder as? UniversalBindingViewHolder)?.binding as? ItemFormWithChooser2Binding)?.let {
            labelView = it.textviewChooserformitem2Label
            // Taps anywhere on the row's root view reach clicks, not only taps on the value text.
            it.root.clicks()
                .subscribe(clicksSubject)
                .addTo(disposeBag)
            values.subscribe { value ->
                it.textviewChooserformitem2Value.text = value
            }.addTo(disposeBag)
            // RxBinding's visibility consumer shows the error view on true and sets it to GONE on
            // false.
            hasErrors.subscribe(it.textviewChooserformitem2Error.visibility())
                    .addTo(disposeBag)
            // Setting the error text does not show it by itself; visibility follows hasErrors
            // only.
            errors.subscribe { error ->
                it.textviewChooserformitem2Error.text = error
            }.addTo(disposeBag)
        }
    }
}
