/*
 * Binds a form row with a label, a sign text beside an editable field and an error line, with no
 * check icon or progress bar. Text moves both ways through the values relay. Outside values are
 * written into the field only when they differ from it, and user edits reach values after a 300 ms
 * debounce. The field can be switched to digit input and capped in length.
 */
package ooo.just.common.platform.form.delegates

import android.text.InputFilter
import android.text.InputType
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
import ooo.just.common.databinding.ItemFormSignedEditable2Binding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

/**
 * maxLength defaults to Int.MAX_VALUE, so by default the length filter sets no practical limit.
 * isDigit chooses number input over text input.
 */
class SignedEditableItemDelegate2(label: String,
                                  private val sign : String,
                                  private val isDigit: Boolean = false,
                                  private val maxLength: Int = Int.MAX_VALUE
) : LabeledDelegate(label) {

    /**
     * As a BehaviorRelay it replays its last text when the row is bound again, so the field is
     * refilled from it.
     */
    val values: Relay<String> = BehaviorRelay.create()
    val errors: Relay<String> = BehaviorRelay.create()

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder =
            UniversalBindingViewHolder(
                    ItemFormSignedEditable2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            )


    /**
     * Nothing is bound when the holder or its binding has another type. Each subscription goes
     * into disposeBag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        ((holder as? UniversalBindingViewHolder)?.binding as? ItemFormSignedEditable2Binding)?.apply {

            labelView = textviewSignededitableformitem2Label

            textviewSignededitableformitem2Sign.text = sign

            edittextSignededitableformitem2Value
                    .apply {

                        // TYPE_CLASS_NUMBER with no flags accepts only unsigned whole numbers,
                        // with no decimal point and no minus sign.
                        inputType = if (isDigit) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT

                        // The length filter is appended after the field's existing filters, so
                        // filters set in the layout stay in force.
                        filters = filters
                                .toMutableList()
                                .apply {
                                    add(InputFilter.LengthFilter(maxLength))
                                }.toTypedArray()

                        // Push outside values into the field only when they differ from its current text
                        val latestText = values
                                .distinctUntilChanged()
                                .withLatestFrom(textChanges())
                                .filter { (extractedText, currentText) -> extractedText != currentText.toString() }
                                .map { (extractedText, _) -> extractedText }

                        // setText fires textChanges again, and the echoed text returns to values
                        // after the debounce. distinctUntilChanged above drops that echo.
                        latestText
                                .subscribe { setText(it) }
                                .addTo(disposeBag)
                    }

            // Binding alone pushes nothing, because the initial text is skipped. A debounced value
            // is dropped if the field no longer holds it once it reaches the main thread.
            edittextSignededitableformitem2Value.textChanges()
                    .skipInitialValue()
                    .map { it.toString() }
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it == edittextSignededitableformitem2Value.text.toString() }
                    .subscribe(values)
                    .addTo(disposeBag)

            textviewSignededitableformitem2Error
                    .apply {
                        // hasErrors from LabeledDelegate sets the visibility of the error line,
                        // while errors only sets its text.
                        hasErrors.subscribe(visibility())
                                .addTo(disposeBag)
                        errors.subscribe { text = it }
                                .addTo(disposeBag)
                    }
        }
    }
}
