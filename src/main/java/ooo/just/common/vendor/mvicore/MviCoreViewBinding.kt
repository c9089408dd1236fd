/*
 * Connects a view to an MVI stream. Incoming states go into a BehaviorRelay, and UI events are
 * exposed from a PublishRelay. As a lifecycle observer, onStart creates a fresh disposeBag and
 * calls bindViews when a binding is set, onStop disposes that bag, and onDestroy drops the
 * binding. Subclasses set binding before onStart and add their subscriptions to disposeBag, so
 * those subscriptions last only from start to stop.
 */
package ooo.just.common.vendor.mvicore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

abstract class MviCoreViewBinding<UiEvent, State, FragmentBinding : ViewBinding> private constructor(
    val uiEvents: Relay<UiEvent>,
    val states: Relay<State>
) : Consumer<State>, ObservableSource<UiEvent>, DefaultLifecycleObserver {

    /**
     * The BehaviorRelay replays the latest state to each new subscriber, so rebinding after a
     * restart sees the current state at once. The PublishRelay delivers only events emitted after
     * subscription.
     */
    constructor() : this(
        PublishRelay.create<UiEvent>(),
        BehaviorRelay.create<State>()
    )

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    private var bindingView: FragmentBinding? = null

    protected var binding: FragmentBinding?
        get() = bindingView
        set(value) {
            bindingView = value
        }

    override fun onStart(owner: LifecycleOwner) {
        // A fresh bag is needed on each start, because a disposed CompositeDisposable also
        // disposes anything added to it later.
        disposeBag = CompositeDisposable()
        bindingView?.let { bindViews(it) }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Calling this before the first onStart throws, since disposeBag is lateinit.
        disposeBag.dispose()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        bindingView = null
    }

    override fun accept(state: State) {
        states.accept(state)
    }

    override fun subscribe(observer: Observer<in UiEvent>) {
        uiEvents.subscribe(observer)
    }

    // region Implement

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View?

    protected abstract fun bindViews(binding: FragmentBinding)

    lateinit var disposeBag: CompositeDisposable
        protected set

    // endregion
}
