/*
 * Renders ranks, a loading shimmer or a retry row in one RecyclerView and turns toolbar back
 * clicks, rank taps and retry taps into UiEvents. bindViews runs on the binding that createView
 * inflates and wires the toolbar plus three subscriptions to states, all disposed with disposeBag.
 * The list and the two snackbar handlers each filter states on their own fields. The snackbar
 * handlers and onPause share one notification slot.
 */
package ooo.just.features.chooserank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxkotlin.addTo
import kotlin.properties.Delegates
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.errorLoadingAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.ranksAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.stringsShimmerDelegate
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.RankEntity
import ooo.just.features.chooserank.databinding.FragmentRanksBinding

class ChooseRankView(
    activity: AppCompatActivity
) : MviCoreViewBinding<ChooseRankView.UiEvent, ChooseRankView.ViewModel, FragmentRanksBinding>() {

    /**
     * Shared by both snackbar handlers and onPause, so only the latest snackbar is referenced.
     */
    private var notification: Snackbar? = null
    /**
     * Assigning this property installs the toolbar as the action bar and starts forwarding its
     * navigation clicks as BackClicked.
     */
    private var toolbar by ToolbarDelegate(activity, this)
    /**
     * Set in bindViews; reading it earlier throws.
     */
    private var ranksList: RecyclerView by Delegates.notNull()

    sealed class UiEvent {
        object BackClicked : UiEvent()
        class RankSelected(val rank: RankEntity) : UiEvent()
        object RetryLoading : UiEvent()
    }

    class ViewModel(
        val ranks: List<HeterogeneousAdapter.Item>,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentRanksBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentRanksBinding) {
        toolbar = binding.toolbarRanks
        ranksList = binding.recyclerviewRanks.apply {
            // Clearing first means a repeated bindViews on the same RecyclerView doesn't add a
            // second padding decoration.
            removeItemDecorations()
            addItemDecoration(TopBottomListPaddingDecoration)
            adapter = HeterogeneousAdapter().apply {
                addDelegate(
                    ranksAdapterDelegate(
                        itemClickListener = { uiEvents.accept(UiEvent.RankSelected(it)) }
                    )
                )
                addDelegate(stringsShimmerDelegate())
                addDelegate(
                    errorLoadingAdapterDelegate(
                        retryClickListener = { uiEvents.accept(UiEvent.RetryLoading) }
                    )
                )
                // Only refresh the list when the set of ranks actually changes
                states
                    .distinctUntilChanged { oldState, newState ->
                        oldState.ranks.size == newState.ranks.size &&
                                oldState.ranks.containsAll(newState.ranks)
                    }
                    .subscribe {
                        // Lists of the same size where every new item is found in the old one
                        // count as unchanged, so a pure reorder such as [A, B] to [B, A] is not
                        // pushed to the adapter.
                        accept(it.ranks)
                        notifyDataSetChanged()
                    }
                    .addTo(disposeBag)
            }
        }

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {

        states
            .distinctUntilChanged { oldState, newState ->
                oldState.error == newState.error
            }
            .subscribe {
                // A new error, for example an exception whose message is null, shows an indefinite
                // snackbar reading "Error", but only while the root view is shown. Otherwise,
                // during connection loss, the current snackbar is kept.
                notification = if (view.isShown && it.error != null) {
                    Snackbar
                        .make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else if (it.showInternetConnectionLoss) {
                    // Keep the connection-loss notification on screen
                    notification
                } else {
                    // Reached when the error changed but can't be shown (it was cleared or the
                    // view is hidden) and the connection is present, so the tracked snackbar is
                    // dismissed.
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { isLost ->
                if (isLost) {
                    // Dismiss any error snackbar so the connection-loss one takes the single slot.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    // When the connection is back, the loss snackbar, or whatever replaced it, is
                    // removed.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

}
