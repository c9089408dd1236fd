/*
 * Shows a list of mixed rows and placeholder rows built from a stream of ViewModel states, and
 * turns row clicks into UiEvent values. bindViews assigns the recycler and empty-text views to
 * delegated properties whose setters subscribe to states, so the wiring happens at assignment.
 * Every subscription goes into disposeBag. Two subscriptions share the notification field and show
 * either an error Snackbar with a retry action or a no-internet Snackbar, and onPause dismisses
 * whichever is showing. The item decoration leaves the first two adapter positions unpadded with a
 * divider below each, and pads every later row.
 */
package ooo.just.features.justcontacts.requests

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.justcontacts.databinding.FragmentRequestsBinding

class RequestsView : MviCoreViewBinding<RequestsView.UiEvent, RequestsView.ViewModel, FragmentRequestsBinding>() {

    /**
     * Holds the one Snackbar currently on screen. Both notification subscriptions overwrite it,
     * and onPause dismisses and clears it.
     */
    private var notification: Snackbar? = null

    // Keeps the bound view and wires it up as soon as it is assigned
    private var requestsRecycler: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        // Stays null until bindViews assigns the recycler, so reading the property earlier throws
        // IllegalStateException.
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, recyclerview: RecyclerView) {
            value = recyclerview

            // Clearing the existing decorations first stops RequestItemDecoration from stacking if
            // the setter runs again on the same recycler.
            recyclerview.removeItemDecorations()
            recyclerview.addItemDecoration(RequestItemDecoration)

            val adapter = HeterogeneousAdapter().apply {
                addDelegate(outgoingRequestsDelegate { uiEvents.accept(UiEvent.ShowOutgoingRequestsClicked) })
                addDelegate(managersRequestsDelegate { uiEvents.accept(UiEvent.ShowManagersRequestsClicked) })
                // The first lambda sends ShowProfileClicked and the trailing lambda sends
                // AcceptAddingToContactsClicked, both for the row's user.
                addDelegate(requestDelegate({ user -> uiEvents.accept(UiEvent.ShowProfileClicked(user)) }) { user ->
                    uiEvents.accept(UiEvent.AcceptAddingToContactsClicked(user))
                })
                addDelegate(outgoingRequestsShimmerDelegate())
                addDelegate(managersRequestsShimmerDelegate())
                addDelegate(requestShimmerDelegate())
            }

            // Only the items list decides whether the adapter refreshes. The final list equality
            // catches reordering: [a, b] against [b, a] passes the size and containsAll checks but
            // fails ==, so the new order is still pushed.
            states
                .distinctUntilChanged { (items1), (items2) ->
                    items1.size == items2.size && items1.containsAll(items2) && items1 == items2
                }
                .subscribe { (items) ->
                    adapter.items = items
                    // Rebinds every row because no per-item diff is computed.
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            recyclerview.adapter = adapter
        }
    }

    private var emptyText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, textview: TextView) {
            value = textview

            // The empty text shows only when the list is empty and not loading. For example,
            // isEmpty=true with isLoading=true keeps it hidden.
            states
                .map { (_, isLoading, _, isEmpty) -> isEmpty && !isLoading }
                .distinctUntilChanged()
                .subscribe(textview.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Subscribers destructure this class by position as (items, isLoading, error, isEmpty,
     * showInternetConnectionLoss), so reordering the fields would change which value each lambda
     * reads.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isLoading: Boolean,
        val error: Throwable?,
        val isEmpty: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Each event is pushed into uiEvents by a row callback or by the error Snackbar's retry
     * action.
     */
    sealed class UiEvent {
        object ReloadRequestsClicked : UiEvent()
        object ShowManagersRequestsClicked : UiEvent()
        object ShowOutgoingRequestsClicked : UiEvent()
        class AcceptAddingToContactsClicked(val user: UserEntity) : UiEvent()
        class ShowProfileClicked(val user: UserEntity) : UiEvent()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept so the base class can hand it to bindViews.
        binding = FragmentRequestsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Assigning the two properties runs their delegate setters, which build the adapter and start
     * the state subscriptions.
     */
    override fun bindViews(binding: FragmentRequestsBinding) {
        requestsRecycler = binding.recyclerviewRequests
        emptyText = binding.textviewRequestsEmpty
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Clearing the field as well means the next subscriber does not dismiss a Snackbar that is
        // already gone.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Reacts only when the error changes. A non-null error on a shown view wins, using the
        // error message or "Error" as the text. Otherwise an active connection loss shows the
        // no-internet message, and otherwise any Snackbar is dismissed and the field is set to
        // null.
        states
            .distinctUntilChanged { (_, _, error1), (_, _, error2) -> error1 == error2 }
            .subscribe { (_, _, error, _, showInternetConnectionLoss) ->
                notification = when {
                    // When the view is not shown, a non-null error falls through to the
                    // connection-loss or dismiss branches.
                    view.isShown && error != null -> {
                        Snackbar.make(view, error.message
                            ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.retry) { uiEvents.accept(UiEvent.ReloadRequestsClicked) }
                            .also { it.show() }
                    }

                    // During a connection loss an error clearing brings back the no-internet
                    // message.
                    showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .also { it.show() }
                    }

                    else -> notification?.dismiss().run { null }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Fires only when the connection-loss flag flips, replacing or dismissing whatever
        // Snackbar the error subscription left.
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                notification = if (show) {
                    notification?.dismiss()
                    notification = null

                    Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .also { it.show() }
                } else {
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Paddings are in dp and converted with dip when used.
     */
    object RequestItemDecoration : PaddingItemDecoration(
        left = 16,
        top = 20,
        right = 16,
        bottom = 0
    ) {
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // The divider's horizontal bounds are inset by the same left and right padding as the
            // padded rows.
            val left = parent.paddingLeft + parent.dip(leftPadding)
            val right = parent.width - parent.paddingRight - parent.dip(rightPadding)

            // Throws if the divider drawable cannot be resolved.
            val drawable = parent.context
                .let { ContextCompat.getDrawable(it, R.drawable.line_divider) }
                ?: throw IllegalArgumentException()

            (0 until parent.childCount)
                .filter { parent.getChildAdapterPosition(parent.getChildAt(it)) in 0..1 }
                .forEach {
                    val child = parent.getChildAt(it)
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // For example, a child bottom of 200 px with no margin and no parent bottom
                    // padding places the divider at 200 px, since bottomPadding is 0.
                    val top = child.bottom + params.bottomMargin + parent.paddingBottom + parent.dip(bottomPadding)

                    drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
                    drawable.draw(c)
                }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)

            // Positions 0 and 1 keep zero offsets. This check also catches -1, which
            // getChildAdapterPosition returns for views with no adapter position.
            if (position <= 1) {
                return
            }

            // This is the index of the last item, or null when there is no adapter, in which case
            // no row counts as last.
            val itemCount = parent.adapter?.itemCount?.let { it - 1 }
            val isLast = itemCount != null && parent.getChildAdapterPosition(view) == itemCount

            outRect.left = view.dip(leftPadding)
            outRect.top = view.dip(topPadding)
            outRect.right = view.dip(rightPadding)
            // The last row takes topPadding (20 dp) as its bottom offset, and the others take 0.
            // With 5 items, position 4 gets 20 dp below it.
            outRect.bottom = view.dip(if (isLast) topPadding else bottomPadding)
        }
    }
}
