/*
 * Binds an edit-description screen's widgets to a stream of view models and turns user input into
 * UI events. Assigning each widget in bindViews fires its delegate, which subscribes the widget to
 * states or feeds its clicks and text into uiEvents, with every subscription added to disposeBag.
 * The text field reports its length after a short debounce and its full text after a longer one,
 * dropping values the latest state already holds. Error messages and the offline notice share one
 * snackbar slot, which is dismissed on pause.
 */
package ooo.just.features.editclubdescription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_100MS
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.errors.TextTooLong
import ooo.just.domain.errors.TextTooShort
import ooo.just.features.editclubdescription.databinding.FragmentEditClubDescriptionBinding
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class EditClubDescriptionView :
    MviCoreViewBinding<EditClubDescriptionView.UiEvent, EditClubDescriptionView.ViewModel, FragmentEditClubDescriptionBinding>() {

    sealed class UiEvent {
        object BackClicked : UiEvent()
        class DescriptionChanged(val text: String) : UiEvent()
        class DescriptionLengthChanged(val length: Int) : UiEvent()
    }

    data class ViewModel(
        val description: String,
        val descriptionLength: Int,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Keeps the inflated binding and returns its root view, or null when the binding is null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {

        binding = FragmentEditClubDescriptionBinding.inflate(inflater, container, false)

        return binding?.root

    }

    /**
     * Each assignment below runs that property's delegate at once, so every widget is subscribed
     * the moment it is stored.
     */
    override fun bindViews(binding: FragmentEditClubDescriptionBinding) {

        toolbar = binding.toolbarEditClubDescription
        groupLoading = binding.groupEditClubDescriptionLoading
        editDescription = binding.editClubDescriptionEditText
        textDescriptionLength = binding.textviewEditClubDescriptionLength

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)

    }

    /**
     * Hides the keyboard and clears the shared snackbar, so the next error or offline state starts
     * from an empty slot.
     */
    override fun onPause(owner: LifecycleOwner) {

        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null

    }

    /**
     * Written by both setupNotifications and configureInternetLoss; null whenever no snackbar is
     * tracked.
     */
    private var notification: Snackbar? = null

    private var toolbar: Toolbar by RxPropertyDelegate<Toolbar> { view ->
        view
            .navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var editDescription: EditText by RxPropertyDelegate<EditText> { editText ->

        editText.post {
            editText.requestFocus()
            editText.showSoftKeyboard()
        }

        // The filter skips text the field already shows, so echoing the user's own input does not
        // reset the cursor or trigger textChanges again.
        states
            .map { it.description }
            .distinctUntilChanged()
            .filter { it != editText.text.toString() }
            .subscribe { description ->
                editText.setText(description)
                // Places the cursor after the last character of the restored text.
                editText.setSelection(description.length)
            }.addTo(disposeBag)

        // Quick typing settles into one event after the 100 ms debounce; typing "abc" emits a
        // single 3, which is dropped if the state already has length 3.
        editText
            .textChanges()
            .map { it.length }
            .debounce(DEBOUNCE_TIMEOUT_100MS, TimeUnit.MILLISECONDS)
            .withLatestFrom(states)
            .filter { it.first != it.second.descriptionLength }
            .map { UiEvent.DescriptionLengthChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The full text waits 600 ms and is only sent when it differs from the state's
        // description.
        editText
            .textChanges()
            .map { it.toString() }
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .withLatestFrom(states)
            .filter { it.first != it.second.description }
            .map { UiEvent.DescriptionChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

    }

    /**
     * Shows how many characters remain; a length two past MAX_DESCRIPTIONS_LENGTH displays -2 in
     * orange, while zero or more stays gray.
     */
    private var textDescriptionLength: TextView by RxPropertyDelegate<TextView> { textView ->
        states
            .map { it.descriptionLength }
            .distinctUntilChanged()
            .map { MAX_DESCRIPTIONS_LENGTH - it }
            .subscribe {
                textView.text = it.toString()
                textView.setTextColor(
                    if (it >= 0) { ContextCompat.getColor(textView.context, R.color.dove_gray) }
                    else { ContextCompat.getColor(textView.context, R.color.orange) }
                )
            }.addTo(disposeBag)
    }

    /**
     * RxBinding's visibility consumer shows the group while isLoading is true and hides it
     * otherwise.
     */
    private var groupLoading: Group by RxPropertyDelegate<Group> { group ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(group.visibility())
            .addTo(disposeBag)
    }

    private fun setupNotifications(view: View) {

        // Reacts only when the error changes by equality, so unrelated state updates do not
        // re-show the same error.
        states
            .distinctUntilChanged { a, b -> a.error == b.error }
            .subscribe {

                notification = when {

                    // An error takes precedence over the offline notice, but only while the view
                    // is on screen; an error with no message falls back to "Error".
                    view.isShown && it.error != null -> {
                        Snackbar
                            .make(
                                view,
                                when (it.error) {
                                    is TextTooLong -> { view.resources.getString(R.string.text_is_too_long) }
                                    is TextTooShort -> { view.resources.getString(R.string.text_is_too_short) }
                                    else -> { it.error.message }
                                } ?: "Error",
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .apply { show() }
                    }
                    // While offline, keeps whichever snackbar is current instead of dismissing it.
                    it.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        // With no error and no connection loss, the tracked snackbar is closed and
                        // the slot emptied.
                        notification?.dismiss()
                        null
                    }
                }
            }.addTo(disposeBag)

    }

    private fun configureInternetLoss(view: View) {

        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // Any error snackbar is replaced by the offline notice.
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        )
                    notification?.show()
                }
                else {
                    // Regaining the connection closes whatever snackbar is tracked, an error one
                    // included.
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)

    }

}

// Stores a view and runs the given binding each time a value is assigned.
private class RxPropertyDelegate<T : Any>(
    private val onSet: (T) -> Unit
) : ReadWriteProperty<Any?, T> {

    private var value: T? = null

    /**
     * Throws until the property has been assigned once.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    /**
     * Every assignment runs onSet, so assigning the same property again adds a second set of
     * subscriptions.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        onSet(value)
    }
}
