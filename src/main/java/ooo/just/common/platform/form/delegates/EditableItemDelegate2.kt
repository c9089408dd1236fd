/*
 * A form row holding an editable text field that stays in sync both ways with the values relay and
 * shows text from errors beneath it. onBindViewHolder sets the IME action, input type, length
 * limit and hint. It then pushes relay values into the field and sends debounced typing back into
 * the same relay. Bind-time text subscriptions are cleared on each bind, while the error
 * subscriptions go into the shared disposeBag.
 */
package ooo.just.common.platform.form.delegates

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import ooo.just.common.databinding.ItemFormEditable2Binding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class EditableItemDelegate2(label: String,
                            private val hasNext: Boolean = false,
                            private val isDigit: Boolean = false,
                            private val hintText: String? = null,
                            private val maxLength: Int = Int.MAX_VALUE) : LabeledDelegate(label) {

    /**
     * BehaviorRelay replays the latest value to a new bind; it carries both external values and
     * the user's debounced typing.
     */
    val values: Relay<String> = BehaviorRelay.create()
    val errors: Relay<String> = BehaviorRelay.create()

    /**
     * Registered in disposeBag, so disposing the delegate also disposes these subscriptions.
     */
    private val bindDisposables = CompositeDisposable().also { it.addTo(disposeBag) }

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder = UniversalBindingViewHolder(
            ItemFormEditable2Binding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)
                ?.let { it.binding as? ItemFormEditable2Binding }
                ?.let { binding ->
                    labelView = binding.textviewEditableformitem2Label

                    binding.edittextEditableformitem2Value.apply {
                        imeOptions = if (hasNext) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_UNSPECIFIED
                        inputType = if (isDigit) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT

                        // With the default Int.MAX_VALUE the filter puts no practical limit on
                        // length.
                        filters += InputFilter.LengthFilter(maxLength)
                        hint = hintText

                        // Push external value changes to the field only when they differ from what is shown
                        bindDisposables.clear()
                        // textChanges emits the current text on subscribe, so withLatestFrom
                        // always has a value to compare against. Example: the user types "12",
                        // which is debounced into values; the field already shows "12", so the
                        // filter drops it and setText is not called again.
                        values.distinctUntilChanged()
                                .withLatestFrom(textChanges())
                                .filter { (value, valueOnUi) -> value != valueOnUi.toString() }
                                .map { (value, _) -> value }
                                .subscribe { setText(it) }
                                .addTo(bindDisposables)

                        // skipInitialValue stops a bind from echoing the current text into values;
                        // after the 300 ms debounce, observeOn moves back to the main thread
                        // before text is read, and the filter drops text that has changed since.
                        textChanges()
                                .skipInitialValue()
                                .map(CharSequence::toString)
                                .debounce(300, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter { it == text.toString() }
                                .subscribe(values)
                                .addTo(bindDisposables)
                    }

                    // true shows the error view and false hides it.
                    hasErrors.subscribe(binding.textviewEditableformitem2Error.visibility())
                            .addTo(disposeBag)

                    errors.subscribe(binding.textviewEditableformitem2Error::setText)
                            .addTo(disposeBag)
                }
    }

}
