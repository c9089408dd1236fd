/*
 * Binds a single-line person-name form field to a two-way text stream, with an optional hint, a
 * next IME action and automatic focus. onBindViewHolder sets the EditText up for capitalised names
 * of at most NAME_MAX_LENGTH characters. It then links the field to the values relay in both
 * directions. The error view shows text from errors, and the inherited hasErrors stream drives its
 * visibility.
 */
package ooo.just.common.platform.form.delegates

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.postDelayed
import android.view.showSoftKeyboard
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
import ooo.just.common.databinding.ItemFormNameBinding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

class NameItemDelegate(
    label: String,
    private val hintText: String? = null,
    private val hasNext:Boolean =false,
    private val shouldRequestFocus:Boolean =false,
) : LabeledDelegate(label) {

    private companion object {
        const val NAME_MAX_LENGTH = 50
    }

    val values: Relay<String> = BehaviorRelay.create()
    val errors: Relay<String> = BehaviorRelay.create()

    /**
     * Holds only the two text subscriptions, so a rebind can dispose them without touching others.
     * It is itself added to disposeBag, so disposing that bag disposes it too.
     */
    private val valueBindings = CompositeDisposable().also { it.addTo(disposeBag) }

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder {
        val itemBinding = ItemFormNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UniversalBindingViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? UniversalBindingViewHolder)?.binding?.let { binding ->
            if (binding is ItemFormNameBinding) {
                labelView = binding.textviewNameformitemLabel

                val edittext = binding.edittextNameformitemValue
                hintText?.let {
                    edittext.hint = it
                }
                // IME_ACTION_NEXT makes the keyboard action move on to the next field. Otherwise
                // the action is left unspecified.
                edittext.imeOptions = if(hasNext) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_UNSPECIFIED
                edittext.inputType =
                    InputType.TYPE_TEXT_FLAG_CAP_WORDS.or(InputType.TYPE_TEXT_VARIATION_PERSON_NAME).or(InputType.TYPE_CLASS_TEXT)
                // Appends to the existing filters instead of replacing them, so filters set in the
                // layout keep working. Typed text beyond 50 characters is cut off.
                edittext.filters =  edittext.filters + InputFilter.LengthFilter(NAME_MAX_LENGTH)
                edittext.maxLines =1
                edittext.setSingleLine()
                edittext.setLines(1)


                // Disposes the previous bind's text subscriptions, so the relay drives only the
                // field that is bound now.
                valueBindings.clear()

                // Push relay values into the field only when they differ from the current text
                values.distinctUntilChanged()
                    .withLatestFrom(edittext.textChanges())
                    .filter { it.first != it.second.toString() }
                    .map { it.first }
                    .subscribe(edittext::setText)
                    .addTo(valueBindings)

                // Debounced at 300 ms. Typing A, n, n at 100 ms intervals emits only "Ann", 300 ms
                // after the last key. The filter drops the value if the field changed again before
                // it reached the main thread.
                edittext.textChanges()
                    .skipInitialValue()
                    .map { it.toString() }
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it == edittext.text.toString() }
                    .subscribe(values)
                    .addTo(valueBindings)

                // Focus and the keyboard are requested 100 ms after binding, through the view's
                // queue, not during the bind call itself.
                if(shouldRequestFocus){
                    edittext.postDelayed(100){
                        edittext.requestFocus()
                        edittext.showSoftKeyboard()
                    }
                }

                binding.textviewNameformitemError.apply {
                    hasErrors.subscribe(visibility())
                        .addTo(disposeBag)

                    errors.subscribe(::setText)
                        .addTo(disposeBag)
                }
            }
        }
    }

}
