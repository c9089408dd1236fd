/*
 * Drives the screen for entering an unknown discipline name: it turns toolbar, text and button
 * input into UiEvent values pushed to uiEvents, and renders each ViewModel from states onto the
 * views. Wiring happens through the notNull delegate, so the views' subscriptions start when
 * bindViews assigns them after createView has inflated the binding. The error and connection-loss
 * subscriptions share the single notification field, and onPause clears it, so at most one
 * Snackbar is tracked at a time.
 */
package ooo.just.features.unknowndiscipline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.errors.TextTooShort
import ooo.just.features.unknowndiscipline.databinding.FragmentUnknowndisciplineBinding

class UnknownDisciplineView :
    MviCoreViewBinding<UnknownDisciplineView.UiEvent, UnknownDisciplineView.ViewModel, FragmentUnknowndisciplineBinding>() {

    /**
     * The Snackbar currently on screen, written by both state subscriptions and cleared in
     * onPause.
     */
    private var notification: Snackbar? = null

    sealed class UiEvent {

        object BackClicked : UiEvent()

        class DisciplineNameChanged(val disciplineName: String) : UiEvent()

        object NextClicked : UiEvent()

    }

    /**
     * A snapshot rendered by the view; the error and showInternetConnectionLoss fields together
     * decide which Snackbar, if any, is tracked.
     */
    data class ViewModel(
        val disciplineName: String,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )


    // View

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentUnknowndisciplineBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentUnknowndisciplineBinding) {
        toolbar = binding.toolbarUnknowndiscipline
        editDisciplineName = binding.edittextUnknowndisciplineName

        buttonNext = binding.buttonUnknowndisciplineNext

        viewLoading = binding.groupUnknowndisciplineLoading

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }


    // Setup

    private var toolbar by notNull<Toolbar> {
        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var editDisciplineName by notNull<EditText> {
        // After a 300 ms delay, focuses the field, puts the cursor after the last character and
        // opens the keyboard.
        it.postDelayed(
            Runnable {
                it.requestFocus()
                it.setSelection(it.text.length)
                it.showSoftKeyboard()
            },
            300
        )
        // Only user edits become events: the initial value is skipped, and text equal to the
        // current state's name is dropped, so text set from state below is not echoed back.
        it.textChanges()
            .skipInitialValue()
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (newDisciplineName, viewModel) -> newDisciplineName != viewModel.disciplineName }
            .map { (newDisciplineName, _) -> UiEvent.DisciplineNameChanged(newDisciplineName) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Skips setText when the field already holds the name, which would otherwise move the
        // cursor and fire textChanges again.
        states
            .map { it.disciplineName }
            .distinctUntilChanged()
            .filter { disciplineName -> disciplineName != it.text.toString() }
            .subscribe { disciplineName -> it.setText(disciplineName) }
            .addTo(disposeBag)
    }

    /**
     * Hides the keyboard before emitting NextClicked.
     */
    private var buttonNext by notNull<View> {
        it.clicks()
            .map { _ ->
                it.hideSoftKeyboard()
                UiEvent.NextClicked
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * RxBinding's visibility consumer shows the loading group for true and hides it with GONE for
     * false.
     */
    private var viewLoading by notNull<View> {
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.let { it.hideSoftKeyboard() }
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(root: View) {
        // Reacts only when error changes, for example null to TextTooShort, which shows the
        // localized too-short message.
        states
            .distinctUntilChanged { viewModel, newViewModel -> viewModel.error == newViewModel.error }
            .subscribe { viewModel ->
                val newNotification = when {
                    root.isShown && viewModel.error != null -> {
                        val error = when (viewModel.error) {
                            is TextTooShort -> root.resources.getString(R.string.discipline_name_too_short_error)
                            else -> viewModel.error.message
                        }
                        // Other errors use their message, or "Error" when that is null; the
                        // Snackbar stays until dismissed.
                        Snackbar
                            .make(
                                root,
                                error ?: "Error",
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .apply { show() }
                    }
                    // While connection loss is flagged, the no-connection Snackbar is kept rather
                    // than dismissed.
                    viewModel.showInternetConnectionLoss -> notification
                    else -> notification?.dismiss().let { null }
                }
                notification = newNotification
            }
            .addTo(disposeBag)
    }

    /**
     * Toggling the flag to true replaces any current Snackbar with the no-connection one; toggling
     * it to false dismisses whatever is shown.
     */
    private fun configureInternetLoss(root: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { isInternetLoss ->
                if (isInternetLoss) {
                    notification?.dismiss()
                    notification = null

                    Snackbar
                        .make(
                            root,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .let {
                            it.show()
                            notification = it
                        }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

}

// Non-null delegate that runs onSet each time a value is assigned
private inline fun <T : Any> notNull(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Holds nothing until the first assignment, so a read before bindViews throws
        // IllegalStateException.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // onSet runs on every assignment, so each assignment adds another set of subscriptions to
        // disposeBag.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
