/*
 * Builds the contracts screen from an inflated layout and keeps its views in step with a stream of
 * ViewModel states, while turning toolbar, button and list clicks into UiEvent values. createView
 * inflates and stores the binding, then bindViews assigns each view to a delegated property whose
 * setter runs that view's setup: subscriptions to states or to clicks, all collected in
 * disposeBag. The notification field is shared by the error and no-internet subscriptions and by
 * onPause, so at most one snackbar is tracked at a time.
 */
package ooo.just.features.contracts

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.ContractItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.contracts.databinding.FragmentContractsBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * View to display list of the contracts.
 */
class ContractsView(
    activity: AppCompatActivity,
    isContractsEnabled: Boolean
) : MviCoreViewBinding<ContractsView.UiEvent, ContractsView.ViewModel, FragmentContractsBinding>() {

    /**
     * Runs on every assignment; clearing existing decorations first keeps a second assignment from
     * stacking the item padding twice.
     */
    private var contractsRecyclerView: RecyclerView by observable {
        it.removeItemDecorations()
        it.addItemDecoration(ContractItemDecoration)
        val recyclerAdapter = HeterogeneousAdapter().also { adapter ->
            adapter.addDelegate(contractsAdapterDelegate {
                // Each click on a contract item is forwarded as a ContractClicked event carrying
                // the item's id.
                uiEvents.accept(UiEvent.ContractClicked(it.id))
            })
        }
        // The comparer returns true when the contract lists are equal, and such emissions are
        // dropped, so a state that only changes isLoading or error does not redraw the list.
        states
            .distinctUntilChanged { old, new ->
                old.contracts.size == new.contracts.size
                        && old.contracts.containsAll(new.contracts)
                        && old.contracts == new.contracts
            }
            .subscribe { model ->
                recyclerAdapter.accept(model.contracts)
                // The whole list is rebound on each distinct emission; there is no item-level
                // diffing.
                recyclerAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        it.adapter = recyclerAdapter
    }
    private var toolbar: Toolbar by observable {
        // Makes this toolbar the activity's action bar before its navigation clicks are mapped to
        // BackClicked.
        activity.setSupportActionBar(it)
        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The placeholder is visible when the feature is off or the list is empty; for example,
     * enabled with zero contracts gives true and shows it.
     */
    private var placeholderView: View by observable { viewTarget ->
        states
            .map { !isContractsEnabled || it.contracts.isEmpty() }
            .distinctUntilChanged()
            .subscribe(viewTarget.visibility())
            .addTo(disposeBag)
    }
    /**
     * The text depends only on the constructor flag, so distinctUntilChanged lets it be set once,
     * on the first state.
     */
    private var placeholderSubtitleText: TextView by observable { viewTarget ->
        states
            .map {
                if (isContractsEnabled) {
                    viewTarget.resources.getString(R.string.empty_contracts_list_message)
                } else {
                    viewTarget.resources.getString(R.string.coming_soon)
                }
            }
            .distinctUntilChanged()
            .subscribe(viewTarget::setText)
            .addTo(disposeBag)
    }

    /**
     * Progress shows only when loading and the feature is enabled; with the feature off it stays
     * hidden even while loading.
     */
    private var progressView: View by observable { viewTarget ->
        states
            .map { it.isLoading && isContractsEnabled }
            .distinctUntilChanged()
            .subscribe(viewTarget.visibility())
            .addTo(disposeBag)
    }

    private var addContractButton: View by observable { viewTarget ->
        viewTarget.clicks()
            .map { UiEvent.AddNewContractClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Visibility is a constant flag, and the states stream is used only to apply it once
        // states start emitting.
        states
            .map { isContractsEnabled }
            .distinctUntilChanged()
            .subscribe(viewTarget.visibility())
            .addTo(disposeBag)
    }

    /**
     * Holds whichever snackbar is currently on screen, error or no-internet, so later updates can
     * dismiss it.
     */
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching to the container; the binding is kept for bindViews.
        binding = FragmentContractsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentContractsBinding) = with(binding) {
        // Each assignment triggers its delegate's setup, so the subscriptions start here, in this
        // order.
        toolbar = toolbarContracts
        contractsRecyclerView = recyclerviewContracts
        placeholderView = groupContractsPlaceholder
        placeholderSubtitleText = textviewContractsPlaceholderSubtitle
        addContractButton = fabContractsAdd
        progressView = groupContractsLoading
        setupNotifications(root)
        configureInternetLoss(root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Indefinite snackbars would otherwise stay up after the screen pauses.
        notification?.dismiss()
        notification = null
    }

    /**
     * Setup error notifications.
     */
    private fun setupNotifications(view: View) {
        // Reacts only when the error differs from the previous one by equality.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { model ->
                notification = when {
                    view.isShown && model.error != null -> {
                        // Falls back to the text "Error" when the throwable has no message; for
                        // example, a null-message exception shows "Error".
                        Snackbar.make(view, model.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply { show() }
                    }
                    // While offline, keeps the current snackbar (normally the no-internet one)
                    // instead of dismissing it.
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
     * Configure showing "no internet" notification.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { willBeShown ->
                when (willBeShown) {
                    true -> {
                        // Dismisses any earlier snackbar, such as an error one, so only the
                        // no-internet message remains visible.
                        notification?.dismiss()
                        notification = null
                        notification = Snackbar.make(
                            view,
                            R.string.no_internet_connection,
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    }
                    false -> {
                        // Going back online dismisses whatever snackbar is tracked at that moment,
                        // including an error one.
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * View model of the screen.
     */
    data class ViewModel(
        val contracts: List<ContractItem>,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Ui actions that can happen in the view.
     */
    sealed class UiEvent {

        /**
         * "Add new contract" button click.
         */
        object AddNewContractClicked : UiEvent()

        /**
         * Contract item click.
         */
        class ContractClicked(val contactId: String) : UiEvent()

        /**
         * Contract list should be reloaded.
         */
        object LoadContractsClicked : UiEvent()

        /**
         * Back button click.
         */
        object BackClicked : UiEvent()
    }

    /**
     * Base space decoration to pad any contract item view.
     */
    object ContractItemDecoration : PaddingItemDecoration(
        left = 8,
        right = 8,
        bottom = 8
    ) {

        /**
         * Top padding used only for the item at adapter position 0.
         */
        private const val FIRST_POSITION_VERTICAL_PADDING = 8

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // The first item gets the fixed top value; every other item uses the inherited
            // topPadding.
            val isFirstPosition = parent.getChildAdapterPosition(view) == 0
            with(outRect) {
                // Each padding value is passed through view.dip before it is written into outRect.
                left = view.dip(leftPadding)
                top = view.dip(if (isFirstPosition) FIRST_POSITION_VERTICAL_PADDING else topPadding)
                right = view.dip(rightPadding)
                bottom = view.dip(bottomPadding)
            }
        }
    }
}

/**
 * Non-null delegate that runs [onSet] with every newly assigned value.
 */
private inline fun <T : Any> observable(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // The value is stored before onSet runs, so the callback can already read the
            // property.
            onSet(value)
        }
    }
