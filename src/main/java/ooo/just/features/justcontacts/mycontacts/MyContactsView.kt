/*
 * Drives a contacts screen from a stream of ViewModel states and sends the user's taps back as
 * UiEvents. createView inflates the binding, and bindViews then assigns two delegated properties.
 * Their setters subscribe the list, the empty text and the snackbars to `states`, and each
 * subscription is added to disposeBag. The `notification` field is shared by two of those
 * subscriptions and by onPause. Reading either delegated property before bindViews has set it
 * throws.
 */
package ooo.just.features.justcontacts.mycontacts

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

import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_INDEFINITE
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.stringsShimmerDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.justcontacts.databinding.FragmentMyContactsBinding

class MyContactsView :
    MviCoreViewBinding<MyContactsView.UiEvent, MyContactsView.ViewModel, FragmentMyContactsBinding>() {

    /**
     * Holds the one snackbar the view keeps a reference to. It is dismissed and replaced by both
     * state subscriptions and by onPause, so whichever runs last for a state decides what stays
     * referenced.
     */
    private var notification: Snackbar? = null

    // Setting the recycler wires up decorations, the adapter and its state subscription
    private var contactsRecycler: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        // Stays null until bindViews assigns the RecyclerView.
        private var value: RecyclerView? = null

        // Throws IllegalStateException instead of returning null when read before it is set.
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            with(value) {
                removeItemDecorations()
                addItemDecoration(ContactItemDecoration)
                adapter = HeterogeneousAdapter().apply {
                    // Each click callback becomes a UiEvent. The contact delegate and the
                    // global-search people delegate both emit ShowContactProfileClicked, so a
                    // profile tap is handled the same way from either list.
                    addDelegate(inviteContactsDelegate { uiEvents.accept(UiEvent.InviteContactClicked) })
                    addDelegate(myContactDelegate { uiEvents.accept(UiEvent.ShowContactProfileClicked(it)) })
                    addDelegate(suggestedContactsDelegate { uiEvents.accept(UiEvent.ShowSuggestedContactsClicked) })
                    addDelegate(globalSearchPeopleDelegate { uiEvents.accept(UiEvent.ShowContactProfileClicked(it)) })
                    addDelegate(globalSearchHeaderDelegate())
                    addDelegate(stringsShimmerDelegate())
                    addDelegate(suggestedContactsShimmerDelegate())
                    addDelegate(myContactsShimmerDelegate())
                }.also { adapter ->
                    states.distinctUntilChanged { a, b -> a.items.size == b.items.size && a.items.containsAll(b.items) && a.items == b.items }
                        .subscribe { state ->
                            adapter.setItems(state.items)
                            // A state only reaches this point when its items list differs from the
                            // last one under list equality, so a change in isLoading or error
                            // alone does not rebind.
                            adapter.notifyDataSetChanged()
                        }.addTo(disposeBag)

                }
            }
        }
    }

    // Setting the empty text binds its visibility to the state
    private var emptyText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            // The text is shown only when isEmpty is true and isLoading is false. For example,
            // isEmpty=true with isLoading=true maps to false and keeps it hidden.
            // distinctUntilChanged passes only the changes in that flag to the visibility binding.
            this.value = value
            states
                .map { it.isEmpty && !it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * UiEvent is every kind of event this view pushes into uiEvents. Created is sent from
     * onCreate, and ReloadContactsClicked comes from the error snackbar's retry action.
     */
    sealed class UiEvent {
        object Created : UiEvent()
        object ShowSuggestedContactsClicked : UiEvent()
        object InviteContactClicked : UiEvent()
        class ShowContactProfileClicked(val contact: UserEntity) : UiEvent()
        object ReloadContactsClicked : UiEvent()
    }

    /**
     * ViewModel is one full state snapshot. Each subscription reads only the fields it needs.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isLoading: Boolean,
        val error: Throwable?,
        val isEmpty: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Keeps the inflated binding and returns its root, or null if binding is null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentMyContactsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Assigning the two properties runs their setters, which start the list, adapter and
     * visibility subscriptions.
     */
    override fun bindViews(binding: FragmentMyContactsBinding) = with(binding) {
        contactsRecycler = recyclerviewMycontacts
        emptyText = textviewMycontactsEmpty
        setupNotifications(root)
        configureInternetLoss(root)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Created is emitted only after super.onCreate has run.
        uiEvents.accept(UiEvent.Created)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // After a pause, a snackbar can come back only when a later state changes the error or the
        // connection flag, because both snackbar subscriptions filter with distinctUntilChanged.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // This reacts only when the error changes by equals. For example, error A shows a
        // snackbar, and a second state with the same error A does nothing. An error snackbar is
        // made only while the view is shown.
        states.distinctUntilChanged { a, b -> a.error == b.error }
            .subscribe { state ->
                notification =
                    when {
                        // The message falls back to "Error" when the throwable has none. The
                        // snackbar stays up until it is dismissed, and its retry action asks for a
                        // reload.
                        view.isShown && state.error != null -> Snackbar.make(
                            view,
                            state.error.message ?: "Error",
                            LENGTH_INDEFINITE
                        ).apply {
                            setAction(R.string.retry) { uiEvents.accept(UiEvent.ReloadContactsClicked) }
                            show()
                        }
                        // While offline, a cleared error shows the no-connection snackbar in
                        // place of whatever notification is up.
                        state.showInternetConnectionLoss -> {
                            notification?.dismiss()
                            Snackbar.make(
                                view,
                                R.string.no_internet_connection,
                                LENGTH_INDEFINITE
                            ).apply {
                                show()
                            }
                        }
                        else -> {
                            // With no error and no connection loss, any current snackbar is
                            // dismissed and the reference cleared.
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
            .subscribe { showInternetConnectionLoss ->
                if (showInternetConnectionLoss) {

                    // This reacts only when the connection flag flips. On true, any current
                    // snackbar is replaced by the no-connection one. On false, whatever is shown
                    // is cleared, including an error snackbar.
                    notification?.dismiss()
                    notification = null

                    notification =
                        Snackbar.make(
                            view,
                            R.string.no_internet_connection,
                            LENGTH_INDEFINITE,
                        ).apply {
                            show()
                        }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * Adds padding around items from adapter position 2 onward and draws dividers below the first
     * two attached children. The padding values are dp, converted to pixels with dip.
     */
    object ContactItemDecoration :
        PaddingItemDecoration(
            left = 16,
            top = 20,
            right = 16,
            bottom = 0
        ) {

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // The divider spans the recycler's width, inset by its own padding plus leftPadding
            // and rightPadding.
            val dividerLeft = parent.paddingLeft + parent.dip(leftPadding)
            val dividerRight = parent.width - parent.paddingRight - parent.dip(rightPadding)

            // Throws if the divider drawable cannot be loaded.
            val dividerDrawable = ContextCompat
                .getDrawable(parent.context, R.drawable.line_divider) ?: throw IllegalArgumentException()

            for (index in 0 until parent.childCount) {
                // index is the child's index on screen, not its adapter position, so these are the
                // first two items only when the list is scrolled to the top.
                if (index < 2) {

                    val child: View = parent.getChildAt(index)
                    val params = (child.layoutParams as RecyclerView.LayoutParams)

                    // The divider sits just below the child: its bottom, plus the bottom margin,
                    // the recycler's bottom padding and bottomPadding (0 here). Its height is the
                    // drawable's intrinsic height.
                    val dividerTop: Int =
                        child.bottom + params.bottomMargin + parent.paddingBottom + parent.dip(bottomPadding)
                    val dividerBottom: Int = dividerTop + dividerDrawable.intrinsicHeight

                    dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                    dividerDrawable.draw(c)
                }
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val postion = parent.getChildAdapterPosition(view)
            // Positions 0 and 1 get no offsets, and so does NO_POSITION (-1).
            if (postion > 1) {
                // This is -1 when there is no adapter, so no position matches it.
                val lastElem = (parent.adapter?.itemCount ?: 0) - 1
                val isLast =
                    parent.getChildAdapterPosition(view) == lastElem

                outRect.left = view.dip(leftPadding)
                outRect.top = view.dip(topPadding)
                outRect.right = view.dip(rightPadding)
                // The last item gets topPadding (20dp) below it instead of bottomPadding (0). For
                // example, with 5 items, position 4 gets 20dp at the bottom while positions 2 and
                // 3 get 0.
                outRect.bottom = view.dip(if (isLast) topPadding else bottomPadding)
            }
        }
    }
}
