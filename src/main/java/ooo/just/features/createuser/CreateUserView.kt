/*
 * Runs a profile-creation form for a display name and an alias: user input becomes UiEvent values
 * pushed into uiEvents, and each ViewModel read from states drives the loading overlay, inline
 * field errors, the alias check indicator and snackbars. Every view property subscribes its
 * streams the moment it is assigned, so bindViews must assign them before any getter runs. All
 * subscriptions go into disposeBag. The single notification snackbar is shared by the error
 * handler, the connectivity handler and onPause, and each of them may dismiss or replace it.
 */
package ooo.just.features.createuser

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.FormError
import ooo.just.common.platform.form.delegates.NameItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableCheckableTextItemDelegate2
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.createuser.databinding.FragmentCreateprofileBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@SuppressLint("CheckResult")
class CreateUserView : MviCoreViewBinding<
        CreateUserView.UiEvent,
        CreateUserView.ViewModel,
        FragmentCreateprofileBinding>() {

    /**
     * Events this screen sends upstream. The two objects carry no data; the two classes carry the
     * current text of their field.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CompleteClicked : UiEvent()
        class DisplayNameChanged(val displayName: String) : UiEvent()
        class AliasChanged(val alias: String) : UiEvent()
    }

    /**
     * isAliasAvailable is nullable. Null counts as neither available nor taken, so it raises no
     * alias error and shows the None check state unless a check is in progress.
     */
    class ViewModel(
        val isLoading: Boolean,
        val isMissingAliasError: Boolean,
        val isAliasAvailable: Boolean?,
        val isCheckingAlias: Boolean,
        val isBadCharacterAlias: Boolean,
        val isBadLengthAlias: Boolean,
        val isClearError: Boolean,

        val isDisplayNameError: Boolean,

        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * The snackbar currently shown, if any. Whoever replaces it must dismiss the old one first, or
     * the old one stays on screen.
     */
    private var notification: Snackbar? = null

    // Each view property wires its streams when the view is assigned.
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        // Reading the property before bindViews has assigned it throws instead of returning null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each assignment adds another subscription, so assigning twice would emit BackClicked
            // twice per click.
            value.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private var buttonComplete: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            value.clicks().map { UiEvent.CompleteClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    private var loadingView: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // RxBinding's visibility consumer hides the view with GONE when isLoading is false.
            // distinctUntilChanged skips redundant visibility writes.
            states.map { it.isLoading }.distinctUntilChanged().subscribe(value.visibility()).addTo(disposeBag)
        }
    }

    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            // Clearing existing decorations first keeps padding from stacking if the same
            // RecyclerView is assigned again.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            val context = value.context
            value.adapter = FormAdapter2().apply {
                // The adapter is itself a Disposable, so it is released together with the view's
                // other subscriptions.
                addTo(disposeBag)

                val displayNameItem = NameItemDelegate(
                    context.getString(R.string.full_name),
                    context.getString(R.string.full_name_placeholder),
                    true
                ).configureDisplayNameItem(context)
                // Delegates are added in order, so the display-name row comes before the alias
                // row.
                addDelegate(displayNameItem)

                val justIdItem = SignedEditableCheckableTextItemDelegate2(
                    context.getString(R.string.alias),
                    context.getString(R.string.just_id_placeholder),
                    context.getString(R.string.at)
                ).configureAliasItem(context)
                addDelegate(justIdItem)

            }
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // attachToRoot is false because the fragment host attaches the returned root itself.
        binding = FragmentCreateprofileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentCreateprofileBinding) {
        binding.apply {
            // These assignments go through the delegated setters above, which is where the click,
            // loading and form subscriptions get created.
            toolbar = toolbarCreateprofile
            buttonComplete = buttonCreateprofileComplete
            formView = recyclerviewCreateprofileForm
            loadingView = groupCreateprofileLoading
            // Both handlers subscribe to states in this order, so on a single emission the error
            // handler runs before the connectivity handler.
            setupNotifications(root)
            configureInternetLoss(root)
        }
    }

    /**
     * Dismissing on pause keeps an indefinite snackbar from staying up while the screen is
     * off-screen. Clearing the field means no later handler dismisses a stale instance.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // It reacts only when error changes by equals, which for Throwable is identity unless a
        // subclass overrides it. An unchanged error therefore never shows a second snackbar.
        states.distinctUntilChanged { oldState, newState -> oldState.error == newState.error }
            .subscribe {
                notification =  when {
                    // A FormError never makes a snackbar here, and neither does an error while the
                    // view is not shown. A null message falls back to the literal text.
                    view.isShown && it.error != null && it.error !is FormError ->
                        Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    else -> {
                        when {
                            // When no snackbar-worthy error exists but connectivity is lost, the
                            // current snackbar, normally the connection-loss one, is kept rather
                            // than dismissed.
                            it.showInternetConnectionLoss -> notification
                            else -> {
                                notification?.dismiss()
                                null
                            }
                        }
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // Any error snackbar is dismissed before the connection-loss one replaces it. When
                // connectivity returns, whatever snackbar is showing is dismissed, including an
                // error one.
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Name edits become DisplayNameChanged events. The error flag follows isDisplayNameError on
     * every change, but a message is pushed only when the flag turns true.
     */
    private fun NameItemDelegate.configureDisplayNameItem(context: Context) =
        apply {
            values.map { UiEvent.DisplayNameChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
            states.map { it.isDisplayNameError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) {
                        errors.accept(context.getString(R.string.missing_display_name))
                    }
                }.addTo(disposeBag)
        }

    /**
     * Wires the alias row three ways: edits become AliasChanged events, error flag and message
     * follow state, and the check indicator follows state. This second subscription has no
     * distinctUntilChanged, so every state emission pushes its message again.
     */
    private fun SignedEditableCheckableTextItemDelegate2.configureAliasItem(context: Context): SignedEditableCheckableTextItemDelegate2 {
        values
            .map { UiEvent.AliasChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .subscribe {
                // The row is flagged as soon as the alias is missing or known to be unavailable. A
                // null isAliasAvailable does not flag it.
                hasErrors.accept(it.isMissingAliasError || it.isAliasAvailable == false)
                if (it.isMissingAliasError) {
                    errors.accept(context.getString(R.string.missing_alias))
                } else if (!it.isClearError and (it.isAliasAvailable == false)) {
                    // Bad characters outrank bad length, which outranks already in use. For
                    // example, with isAliasAvailable false, isBadCharacterAlias false and
                    // isBadLengthAlias true, the alias_size message is shown.
                    when {
                        it.isBadCharacterAlias -> context.getString(R.string.alias_character).also { message ->
                            errors.accept(message)
                        }
                        it.isBadLengthAlias ->
                            context.getString(R.string.alias_size).also { message ->
                                errors.accept(message)
                            }
                        else -> errors.accept(context.getString(R.string.alias_is_already_in_use))


                    }

                }
            }.addTo(disposeBag)

        // A running check wins over any previous result. For example, isCheckingAlias true with
        // isAliasAvailable false yields InProgress, not Bad.
        states.map {
            when {
                it.isCheckingAlias -> SignedEditableCheckableTextItemDelegate2.CheckingState.InProgress
                it.isAliasAvailable == true -> SignedEditableCheckableTextItemDelegate2.CheckingState.Good
                it.isAliasAvailable == false -> SignedEditableCheckableTextItemDelegate2.CheckingState.Bad
                else -> SignedEditableCheckableTextItemDelegate2.CheckingState.None
            }
        }.subscribe(checkingStates).addTo(disposeBag)
        return this
    }

}
