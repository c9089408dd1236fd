/*
 * Hosts the outgoing-requests screen as a Koin-scoped fragment that hands all of its work to an
 * injected MVI view. In onCreate the bindings connect that view to its feature, and the view
 * starts observing the fragment lifecycle. The view then builds the layout and also serves as the
 * activity's menu provider.
 */
package ooo.just.features.outgoingrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class OutgoingRequestsFragment : ScopeFragment() {

    /**
     * Both properties are lazy and resolved from this fragment's scope, so the first access in
     * onCreate creates them.
     */
    private val bindings: AndroidBindings<OutgoingRequestsView> by inject { parametersOf(this) }

    private val mviView: OutgoingRequestsView by inject {
        parametersOf(requireActivity() as AppCompatActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is shown only while the view lifecycle is at least RESUMED, and it is dropped
        // when that view is destroyed.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
