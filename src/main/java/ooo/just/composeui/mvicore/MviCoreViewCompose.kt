package ooo.just.composeui.mvicore

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import ooo.just.composeui.ui.JustTheme

/**
 * The Compose twin of MviCoreViewBinding. View models go through a BehaviorRelay, so the screen's
 * subscribeAsState gets the latest one at once; UI events go through a PublishRelay.
 */
abstract class MviCoreViewCompose<UiEvent, ViewModel : Any> private constructor(
    val uiEvents: Relay<UiEvent>,
    val states: Relay<ViewModel>
) : Consumer<ViewModel>, ObservableSource<UiEvent>, DefaultLifecycleObserver {

    constructor() : this(
        PublishRelay.create<UiEvent>(),
        BehaviorRelay.create<ViewModel>()
    )

    override fun accept(viewModel: ViewModel) {
        states.accept(viewModel)
    }

    override fun subscribe(observer: Observer<in UiEvent>) {
        uiEvents.subscribe(observer)
    }

    /**
     * The fragment's whole view: SetFragmentView inside JustTheme, disposed with the fragment's view.
     */
    fun createView(fragment: Fragment): View =
        ComposeView(fragment.requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(fragment.viewLifecycleOwner)
            )
            setContent {
                JustTheme {
                    SetFragmentView()
                }
            }
        }

    @Composable
    abstract fun SetFragmentView()
}
