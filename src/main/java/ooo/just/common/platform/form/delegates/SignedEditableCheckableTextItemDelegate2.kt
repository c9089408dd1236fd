/*
 * Binds one form row: a label, a sign text beside an editable field, an error line, a progress bar
 * and a tick or cross icon at the field's end. Text moves both ways through the values relay.
 * Outside values are written into the field, and user edits are debounced and pushed back into it.
 * Strings from errors fill the error line, and states pushed into checkingStates drive the icon
 * and the progress bar.
 */
package ooo.just.common.platform.form.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.databinding.ItemFormSignedEditableCheckable2Binding
import ooo.just.common.platform.recyclerview.UniversalBindingViewHolder

/**
 * The label goes to LabeledDelegate. hintText replaces the layout hint only when it is not null,
 * and sign is shown unchanged on each bind.
 */
class SignedEditableCheckableTextItemDelegate2(
        label: String,
        private val hintText: String? = null,
        private val sign: String
) : LabeledDelegate(label) {

    /**
     * As a BehaviorRelay it replays its last value to each new subscriber, so a rebound row shows
     * the latest text.
     */
    val values: Relay<String> = BehaviorRelay.create()
    val errors: Relay<String> = BehaviorRelay.create()

    /**
     * It starts at None, so a freshly bound row shows neither an icon nor the progress bar.
     */
    private val checkingStateSubject =
            BehaviorRelay.createDefault(CheckingState.None)

    /**
     * Callers get only the Consumer side, so they can push states but cannot subscribe to them.
     */
    val checkingStates: Consumer<CheckingState>
        get() = checkingStateSubject

    override fun onCreateViewHolder(parent: ViewGroup): UniversalBindingViewHolder =
            UniversalBindingViewHolder(
                    ItemFormSignedEditableCheckable2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            )


    /**
     * If the holder or its binding has another type, the as? casts give null and nothing is bound.
     * Each subscription is added to disposeBag, which ties its lifetime to that bag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        ((holder as? UniversalBindingViewHolder)?.binding as? ItemFormSignedEditableCheckable2Binding)?.apply {

            labelView = textviewSignededitablecheckableformitem2Label

            if (hintText != null) {
                edittextSignededitablecheckableformitem2Value.hint = hintText
            }

            textviewSignededitablecheckableformitem2Sign.text = sign

            edittextSignededitablecheckableformitem2Value
                    .apply {
                        // Push outside values into the field only when they differ from its current text
                        val latestText = values
                                .distinctUntilChanged()
                                .withLatestFrom(textChanges())
                                .filter { (extractedText, currentText) -> extractedText != currentText.toString() }
                                .map { (extractedText, _) -> extractedText }

                        // setText makes the field emit again, and that text comes back into values
                        // after the debounce. distinctUntilChanged above then drops the repeat, so
                        // it is not written twice.
                        latestText
                                .subscribe { setText(it) }
                                .addTo(disposeBag)
                    }

            // skipInitialValue keeps binding alone from pushing text into values. Only the last
            // edit of a burst survives the debounce, and the filter drops it if the field changed
            // before it reached the main thread.
            edittextSignededitablecheckableformitem2Value.textChanges()
                    .skipInitialValue()
                    .map { it.toString() }
                    .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it == edittextSignededitablecheckableformitem2Value.text.toString() }
                    .subscribe(values)
                    .addTo(disposeBag)

            textviewSignededitablecheckableformitem2Error
                    .apply {
                        hasErrors.subscribe(visibility())
                                .addTo(disposeBag)
                        errors.subscribe { text = it }
                                .addTo(disposeBag)
                    }

            // Only the end drawable is set, and the other three are cleared. Good shows a tick,
            // Bad shows a cross, and InProgress and None show no icon.
            checkingStateSubject
                    .subscribe { state ->
                        edittextSignededitablecheckableformitem2Value
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        null, null, when (state) {
                                    CheckingState.Good -> ContextCompat.getDrawable(root.context, R.drawable.ic_tick_green_small)
                                    CheckingState.Bad -> ContextCompat.getDrawable(root.context, R.drawable.ic_cross_red_small)
                                    else -> null
                                }, null
                                )
                    }
                    .addTo(disposeBag)

            // The progress bar is visible only while the state is InProgress.
            checkingStateSubject.map { it == CheckingState.InProgress }
                    .subscribe(progressbarSignededitablecheckableformitem2.visibility())
                    .addTo(disposeBag)
        }
    }

    /**
     * Each state maps to one look of the field. The mapping is spelled out in the two
     * checkingStateSubject subscriptions in onBindViewHolder.
     */
    enum class CheckingState {
        InProgress,
        Good,
        Bad,
        None
    }
}
