/*
 * Hosts the messaging screen and takes its bindings and view from the fragment's Koin scope.
 * onCreate connects the bindings to the view and registers the view as a lifecycle observer.
 * onCreateView lets the view inflate its own layout, and onViewCreated adds the view as a menu
 * provider. onDestroy removes the lifecycle observer again.
 */
package ooo.just.features.messaging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class MessagingFragment : ScopeFragment() {
    /**
     * The fragment is passed as the lifecycle owner for the bindings, while the view is given the
     * activity.
     */
    private val bindings: AndroidBindings<MessagingView> by inject(parameters = { parametersOf(this) })
    private val mviView: MessagingView by inject(parameters = { parametersOf(requireActivity()) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu provider is tied to viewLifecycleOwner, so it is removed when the fragment's
        // view is destroyed, and it is active only while RESUMED.
        requireActivity().addMenuProvider(
            mviView, viewLifecycleOwner, Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
