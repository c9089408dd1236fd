/*
 * Renders the received club manager invitations from the stream of view models and turns toolbar,
 * row, scroll and snackbar actions into UI events. createView inflates the binding, and bindViews
 * wires each part to states. The adapter switches between placeholder rows, the loaded items and a
 * trailing progress row. The empty text follows whether loading ended with no items. At most one
 * snackbar at a time reports a lost connection or an error. Every subscription is added to
 * disposeBag.
 */
package ooo.just.features.managersrequests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.ProgressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.SportClubManagerInvitationEntity
import ooo.just.features.managersrequests.adaperdelegates.managerRequestDelegate
import ooo.just.features.managersrequests.adaperdelegates.managerRequestShimmerDelegate
import ooo.just.features.managersrequests.databinding.FragmentManagersRequestsBinding

/**
 * The invitations to manage a club that this user received, each to accept or decline; more are
 * loaded as the list is scrolled to its end.
 */
internal class ManagersRequestsView :
    MviCoreViewBinding<ManagersRequestsView.UiEvent, ManagersRequestsView.ViewModel, FragmentManagersRequestsBinding>() {

    /**
     * The snackbar on screen, if any, kept so that a newer one or onPause can dismiss it first.
     */
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The root is not attached here because the fragment's container adds the view returned
        // from onCreateView.
        binding = FragmentManagersRequestsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentManagersRequestsBinding) {
        configureToolbar(binding.toolbarManagersrequests)
        configureRequests(binding.recyclerviewManagersrequests)
        configureEmptyText(binding.textviewManagersrequestsEmptyList)
        setupNotifications(binding.root)
    }

    /**
     * The snackbars are indefinite, so they are dismissed here and not left over when the screen
     * comes back.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        notification?.dismiss()
        notification = null
    }

    private fun configureToolbar(toolbar: Toolbar) {
        toolbar.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    private fun configureRequests(recycler: RecyclerView) {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = HeterogeneousAdapter().apply {
            addDelegate(
                managerRequestDelegate(
                    acceptRequestClickListener = { uiEvents.accept(UiEvent.AcceptClicked(it)) },
                    declineRequestClickListener = { uiEvents.accept(UiEvent.DeclineClicked(it)) }
                )
            )
            addDelegate(managerRequestShimmerDelegate())
            addDelegate(progressBarDelegate())

            // Items are pushed only while not loading, and only when the loading flag or the items
            // changed. For example, going from (isLoading true, items A) to (false, A) passes the
            // distinct check because the flag differs, so A replaces the placeholder rows. A
            // repeat of (false, A) is dropped.
            states
                .distinctUntilChanged { state, newState ->
                    state.isLoading == newState.isLoading && state.items == newState.items
                }
                .filter { !it.isLoading }
                .map { it.items }
                .subscribe {
                    items = it
                    // The whole list is swapped, including any placeholder or progress rows, so
                    // every row is rebound.
                    notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // Placeholder rows stand in for the list while the first page loads.
            states
                .map { it.isLoading }
                .distinctUntilChanged()
                .filter { it }
                .subscribe {
                    // The range 0..12 gives 13 rows, each the same ShimmerItem, and they are set
                    // each time loading switches on.
                    items = (0..12).map { ShimmerItem }
                    notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // Runs only when isLoadingMore changes while the adapter list has rows. The delegate's
            // two checks look at the flag and the current items to decide whether the progress row
            // is appended or removed.
            states
                .map { it.isLoadingMore }
                .distinctUntilChanged()
                .filter { items.isNotEmpty() }
                .subscribe {
                    when {
                        ProgressBarDelegate.shouldShowProgressItem(it, items) -> {
                            items = items + ProgressBarItem
                            notifyItemInserted(items.lastIndex)
                            // Scrolling to the new last row keeps the progress row in sight.
                            recycler.smoothScrollToPosition(items.lastIndex)
                        }
                        ProgressBarDelegate.shouldHideProgressItem(it, items) -> {
                            items = items - ProgressBarItem
                            // The row was appended last, so its old index equals the new size: 11
                            // rows shrink to 10, and index 10 is reported as removed.
                            notifyItemRemoved(items.size)
                        }
                    }
                }
                .addTo(disposeBag)
        }

        // withLatestFrom pairs each scroll state with the latest view model. More is requested
        // only when scrolling comes to rest, nothing is loading, not all data is loaded, and the
        // threshold check on the state's item count passes.
        recycler.scrollStateChanges()
            .withLatestFrom(states)
            .filter { (scrollState, model) ->
                !model.isLoading && !model.isLoadingMore && !model.areAllDataLoaded &&
                        scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        recycler.checkLoadingMoreThreshold(model.items.size)
            }
            .map { UiEvent.LoadMoreRequested }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private fun configureEmptyText(emptyText: TextView) {
        states
            .map { it.items.isEmpty() && !it.isLoading }
            .distinctUntilChanged()
            .subscribe(emptyText.visibility())
            .addTo(disposeBag)
    }

    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { state, newState ->
                state.error == newState.error && state.showInternetConnectionLoss == newState.showInternetConnectionLoss
            }
            .subscribe {
                // The previous snackbar is always dismissed first, so at most one is kept.
                notification?.dismiss()
                notification = when {
                    // A lost connection takes precedence over any error, and its snackbar has no
                    // action.
                    it.showInternetConnectionLoss -> Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        BaseTransientBottomBar.LENGTH_INDEFINITE
                    ).apply { show() }
                    // An error is shown only while the root is visible on screen.
                    // AcceptManagerRequestError gets its own text, other errors their message, and
                    // a null message falls back to the unknown error text; retry sends
                    // RefreshRequested.
                    view.isShown && it.error != null -> Snackbar.make(
                        view,
                        when (it.error) {
                            is AcceptManagerRequestError -> view.resources.getString(R.string.manager_request_invalid)
                            else -> it.error.message
                        } ?: view.resources.getString(R.string.unknown_error),
                        BaseTransientBottomBar.LENGTH_INDEFINITE
                    ).setAction(R.string.retry) { uiEvents.accept(UiEvent.RefreshRequested) }
                        .apply { show() }
                    else -> null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Built by the bindings from the feature state. areAllDataLoaded stops further load requests,
     * isLoading drives the placeholder rows, and isLoadingMore drives the progress row.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val areAllDataLoaded: Boolean,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Sent to the bindings, which map each event to a feature wish; accept and decline carry the
     * invitation of the clicked row.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object LoadMoreRequested : UiEvent()
        object RefreshRequested : UiEvent()
        class AcceptClicked(val request: SportClubManagerInvitationEntity) : UiEvent()
        class DeclineClicked(val request: SportClubManagerInvitationEntity) : UiEvent()
    }
}
