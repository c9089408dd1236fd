/*
 * Renders a screen for editing a bio and turns user input into UiEvents. bindViews assigns each
 * view to a notNull-delegated property, and each assignment subscribes that view to the shared
 * states stream or to uiEvents, adding every subscription to disposeBag. Typed text goes out
 * twice: as a length after a 100 ms debounce and as the full string after a 600 ms debounce.
 * Incoming bio values are written back only when they differ from the field. Two methods share the
 * notification field, so error and connection-loss snackbars replace or dismiss each other.
 */
package ooo.just.features.edituserbio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import java.util.concurrent.TimeUnit

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_100MS
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.errors.TextTooLong
import ooo.just.features.edituserbio.databinding.FragmentEditBioBinding

class EditBioView : MviCoreViewBinding<EditBioView.UiEvent, EditBioView.ViewModel, FragmentEditBioBinding>() {

    /**
     * Holds whichever snackbar is on screen, error or connection loss; onPause and both
     * notification subscriptions dismiss and clear it.
     */
    private var notification: Snackbar? = null

    private var toolbar: Toolbar by notNull<Toolbar> {
        navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Assigning this field starts one model-to-field flow and two field-to-event flows.
     * textChanges emits the current text on subscribe, and withLatestFrom drops values until
     * states has emitted. Each event is sent only when the debounced value differs from the latest
     * state, so text set from the model does not come back as an event.
     */
    private var editBio: EditText by notNull<EditText> {
        // focus the field and open the keyboard once it is attached
        post {
            requestFocus()
            showSoftKeyboard()
        }

        // changes from model
        states.map { it.bio }
                .distinctUntilChanged()
                .filter { it != text.toString() }
                .subscribe {
                    // The filter above skips a bio equal to the field's text, so the user's own
                    // typing is never rewritten. setSelection then puts the cursor at the end
                    // after an external update.
                    setText(it)
                    setSelection(it.length)
                }.addTo(disposeBag)

        // view changes raw -> bioLength

        textChanges()
                .map { it.length }
                .debounce(DEBOUNCE_TIMEOUT_100MS, TimeUnit.MILLISECONDS)
                .withLatestFrom(states)
                .filter { it.first != it.second.bioLength }
                .map { UiEvent.BioLengthChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(disposeBag)


        // view changes to bio (string)
        textChanges()
                .map { it.toString() }
                .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
                .withLatestFrom(states)
                .filter { it.first != it.second.bio }
                .map { UiEvent.BioChanged(it.first) }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    private var textBioLength: TextView by notNull<TextView> {
        states.map { it.bioLength }
                .distinctUntilChanged()
                // remaining characters out of 10000
                .map { MAX_BIO_LENGTH - it }
                .subscribe {
                    // Remaining count example: a bioLength of MAX_BIO_LENGTH + 5 shows -5 in
                    // orange, while exactly MAX_BIO_LENGTH shows 0 in dove_gray.
                    text = it.toString()
                    setTextColor(
                        if (it >= 0)
                            ContextCompat.getColor(context, R.color.dove_gray)
                        else
                            ContextCompat.getColor(context, R.color.orange))
                }.addTo(disposeBag)
    }

    /**
     * The RxBinding visibility consumer shows the group while isLoading is true and hides it as
     * GONE otherwise.
     */
    private var groupLoading: View by notNull<View> {
        states.map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(visibility())
                .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentEditBioBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs its onSet at once, so calling bindViews again would add a second set of
     * subscriptions.
     */
    override fun bindViews(binding: FragmentEditBioBinding) {
        toolbar = binding.toolbarEditBio
        groupLoading = binding.groupEditBioLoading
        editBio = binding.editBioEditText
        textBioLength = binding.textviewBioLength

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard opened by editBio's post and drops any indefinite snackbar so it does not
     * stay up while the screen is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }
    private fun setupNotifications(view: View) {
        // Throwable compares by identity, so a new error instance counts as a change even when its
        // message is the same.
        states.distinctUntilChanged { old, new -> old.error == new.error }
                .subscribe { model ->
                    notification = when {
                        // Errors are shown only while the root view is on screen. TextTooLong gets
                        // the localized text; other errors use their message or the fallback.
                        view.isShown && model.error != null -> {
                            Snackbar.make(
                                    view,
                                    if (model.error is TextTooLong) view.resources.getString(R.string.text_is_too_long) else model.error.message
                                            ?: "Error",
                                    Snackbar.LENGTH_INDEFINITE
                            ).apply { show() }
                        }
                        // With connection loss flagged and no visible error, the connection
                        // snackbar set by configureInternetLoss is kept.
                        model.showInternetConnectionLoss -> notification
                        else -> {
                            notification?.dismiss()
                            null
                        }
                    }
                }
                .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
                .map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe {
                    // Turning loss on replaces any current snackbar, including an error one, with
                    // an indefinite connection message; turning it off dismisses whatever is
                    // shown.
                    if (it) {
                        notification?.dismiss()
                        notification = null
                        notification =
                                Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
                                    show()
                                }
                    } else {
                        notification?.dismiss()
                        notification = null
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Delegate that fails when read before it is set and runs [onSet] on every new value.
     */
    private inline fun <T : Any> notNull(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
            object : ReadWriteProperty<Any?, T> {
                // Stays null until the first set, so reading a view property before bindViews
                // throws.
                private var value: T? = null

                override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

                override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                    this.value = value
                    value.onSet()
                }
            }

    /**
     * Events pushed to uiEvents: back navigation, the debounced full text and the debounced text
     * length.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class BioChanged(val text:String): UiEvent()
        class BioLengthChanged(val length:Int): UiEvent()
    }

    /**
     * State rendered by this view. bioLength is compared with the typed length so that a length
     * event fires only when the two differ.
     */
    data class ViewModel(
            val bio: String,
            val bioLength: Int,
            val isLoading: Boolean,
            val error: Throwable?,
            val showInternetConnectionLoss : Boolean
    )
}
