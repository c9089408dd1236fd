/*
 * Renders a paged list of club candidate requests, with loading shimmers, a load-more footer, an
 * empty state, snackbars and an options dialog, from a stream of ViewModel states, and sends
 * UiEvents back. bindViews wires every part. Setting the recycler and empty-text properties is
 * what starts their subscriptions, so bindViews must run only after createView has produced the
 * binding. Each subscription goes into disposeBag. The single notification Snackbar is shared by
 * the error handler, the connection-loss handler and onPause, and each of them may replace or
 * dismiss it.
 */
package ooo.just.features.candidates.fromclub

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter.Item
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.features.candidates.CandidateOptionMenuDialog
import ooo.just.features.candidates.databinding.FragmentFromBinding

/**
 * fragmentManager is used only to show the candidate options dialog.
 */
class FromClubCandidatesView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<FromClubCandidatesView.UiEvent,
        FromClubCandidatesView.ViewModel,
        FragmentFromBinding>() {

    sealed class UiEvent {
        object LoadMoreDataRequested : UiEvent()

        object AddToMemberClicked : UiEvent()
        object BlockMemberClicked : UiEvent()
        object RemoveFromMembersClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        class OptionsMenuClicked(val candidate: SportClubSportsmanRequestEntity) : UiEvent()
        class UserProfileClicked(val alias: String) : UiEvent()

        object BackClicked : UiEvent()
    }

    /**
     * isLoading swaps the list for shimmer placeholders, and isLoadingMore adds a trailing
     * progress footer. areAllDataLoaded stops further load-more events, and nothingFound switches
     * to the empty text unless isLoading is also set.
     */
    class ViewModel(
        val items: List<Item>,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val areAllDataLoaded: Boolean,
        val nothingFound: Boolean,
        val error: Throwable?,
        val selectedCandidate: SportClubSportsmanRequestEntity?,
        val optionsMenuVisible: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Holds the last Snackbar made for an error or a connection loss, so that later states or
     * onPause can dismiss it.
     */
    private var notification: Snackbar? = null

    /**
     * Inflates without attaching to the container; the returned root is attached by whoever hosts
     * the view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        this.binding = FragmentFromBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    /**
     * The two property assignments install their subscriptions as a side effect. Because
     * setupNotifications subscribes before configureInternetLoss, the error handler runs first for
     * each emitted state.
     */
    override fun bindViews(binding: FragmentFromBinding) {
        recyclerCandidates = binding.recyclerviewCandidates
        textNothingFound = binding.textviewCandidatesNotFound

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
        configureOptionsMenu()
    }

    /**
     * Clearing the field after dismissing keeps later handlers from dismissing a Snackbar that is
     * already gone.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reading this before it is set throws. The setter configures the RecyclerView and subscribes
     * it to states, so each assignment adds a new set of subscriptions.
     */
    private var recyclerCandidates: RecyclerView by object :
        ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView = value
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {

            this.value = value.apply {
                // Clearing existing decorations first keeps the padding from stacking if this
                // RecyclerView is configured again.
                removeItemDecorations()

                addItemDecoration(
                    CommonListPaddingDecoration(16, 20)
                )
                // Row callbacks turn an options tap into OptionsMenuClicked with that candidate,
                // and a profile tap into UserProfileClicked with the alias.
                val delegateAdapter = HeterogeneousAdapter().apply {
                    addDelegate(progressBarDelegate())
                    addDelegate(itemShimmerDelegate())
                    addDelegate(
                        requestCandidateDelegate(
                            { uiEvents.accept(UiEvent.OptionsMenuClicked(it)) },
                            { uiEvents.accept(UiEvent.UserProfileClicked(it)) }
                        )
                    )
                }


                // Two states count as the same when their item lists are equal. The size and
                // containsAll checks come before full list equality, and only a real change in
                // items triggers a full rebind.
                states
                    .distinctUntilChanged { state: ViewModel, newState: ViewModel ->
                        state.items.size == newState.items.size &&
                                state.items.containsAll(newState.items) &&
                                state.items == newState.items
                    }
                    .subscribe { state ->
                        delegateAdapter.items = state.items
                        delegateAdapter.notifyDataSetChanged()
                    }
                    .addTo(disposeBag)

                // When loading more starts, a ProgressBarItem footer is added unless one is
                // already last, and the list scrolls to it. Otherwise any trailing footer is
                // removed. For example, with 20 items the footer becomes index 20 when loading
                // starts and is removed from index 20 when it ends.
                states
                    .map { it.isLoadingMore }
                    .distinctUntilChanged()
                    .subscribe { loadingData ->
                        if (loadingData && delegateAdapter.items.lastOrNull() !is ProgressBarItem) {
                            delegateAdapter.accept(delegateAdapter.items.plus(ProgressBarItem))
                            delegateAdapter.notifyItemInserted(delegateAdapter.items.size - 1)
                            smoothScrollToPosition(delegateAdapter.itemCount - 1)
                        } else {
                            if (delegateAdapter.items.lastOrNull() is ProgressBarItem) {
                                // After dropping the footer, the new size equals the index the
                                // footer had.
                                delegateAdapter.accept(delegateAdapter.items.dropLast(1))
                                delegateAdapter.notifyItemRemoved(delegateAdapter.items.size)
                            }
                        }
                    }
                    .addTo(disposeBag)

                // Only a switch of isLoading to true acts here. The range 0..12 is inclusive, so
                // 13 shimmer placeholders replace the current items.
                states
                    .map { it.isLoading }
                    .distinctUntilChanged()
                    .filter { it }
                    .subscribe {
                        delegateAdapter.items = (0..12).map { ShimmerItem }
                        delegateAdapter.notifyDataSetChanged()
                    }
                    .addTo(disposeBag)

                // The chain below pairs each scroll-state change with the latest state. It emits
                // LoadMoreDataRequested only when scrolling has stopped, nothing is loading, not
                // all data is loaded and checkLoadingMoreThreshold passes for the current item
                // count.
                adapter = delegateAdapter


                // Request the next page once scrolling stops near the end of the list
                scrollStateChanges()
                    .withLatestFrom(states)
                    .filter { (scrollState, state) ->
                        !state.isLoading && !state.areAllDataLoaded && scrollState == RecyclerView.SCROLL_STATE_IDLE && checkLoadingMoreThreshold(
                            state.items.size
                        )
                    }
                    .map { UiEvent.LoadMoreDataRequested }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // The list stays visible while loading, so the shimmers show even when the
                // previous result was empty. This is the exact opposite of the empty-text rule
                // below.
                states
                    .map { !it.nothingFound || it.isLoading }
                    .distinctUntilChanged()
                    .subscribe(visibility())
                    .addTo(disposeBag)
            }
        }
    }

    /**
     * Shown only when nothingFound is true and nothing is loading. Like recyclerCandidates,
     * setting it starts the subscription.
     */
    private var textNothingFound: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View = value
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value.apply {
                states
                    .map { it.nothingFound && !it.isLoading }
                    .distinctUntilChanged()
                    .subscribe(visibility())
                    .addTo(disposeBag)
            }
        }
    }

    //region Notification


    private fun setupNotifications(view: View) {
        // Reacts only when the error changes. With an error on a visible view, a new indefinite
        // Snackbar shows the message, or "Error" if the message is null. During a connection loss
        // the current Snackbar is kept. In every other case it is dismissed and cleared.
        states
            .distinctUntilChanged { state, newState -> state.error == newState.error }
            .subscribe { model ->
                notification = when {
                    view.isShown && model.error != null -> {
                        Snackbar.make(
                            view,
                            model.error.message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    }
                    model.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * While the connection is lost, any current Snackbar is replaced by an indefinite
     * no-connection message. When the flag turns false, that Snackbar is dismissed.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible) {
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    //endregion

    private fun configureOptionsMenu() {
        // A single dialog instance is reused for the whole binding. Its candidate is updated from
        // state before it is shown.
        val dialog = CandidateOptionMenuDialog()

        // ViewModel does not override equals, so distinctUntilChanged here drops only a repeat of
        // the same state object.
        states
            .filter { it.selectedCandidate != null }
            .distinctUntilChanged()
            .subscribe { model -> dialog.candidate = model.selectedCandidate }
            .addTo(disposeBag)

        // The isVisible checks stop the dialog from being shown twice or dismissed when it is not
        // showing.
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_OPTIONS_MENU)
                } else if (!visible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Each dialog action is forwarded as its UiEvent. The dialog only reports choices, and
        // state decides whether it stays open.
        dialog.cancelListener = { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
        dialog.applyListener = { uiEvents.accept(UiEvent.AddToMemberClicked) }
        dialog.blockListener = { uiEvents.accept(UiEvent.BlockMemberClicked) }
        dialog.removeListener = { uiEvents.accept(UiEvent.RemoveFromMembersClicked) }
    }

    private companion object {
        /**
         * Tag used when adding the options dialog to fragmentManager.
         */
        const val TAG_OPTIONS_MENU = "tag:options_menu"
    }
}
