/*
 * Hosts a profile screen built on MVICore: Koin injects a ProfileView and AndroidBindings for this
 * fragment. onCreate wires the bindings to the view and registers the view as a lifecycle
 * observer. onCreateView lets the view inflate the layout. The two event ids must be set through
 * newInstance before the bindings are first read.
 */
package ooo.just.features.userprofile.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ProfileFragment : ScopeFragment() {

    companion object {

        fun newInstance(
            inEventId: String,
            outEventId: String
        ): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.inEventId = inEventId
            fragment.outEventId = outEventId
            return fragment
        }
    }

    // Stored in the fragment arguments under the property names
    private var inEventId: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * Lazy, so the parameters are resolved on first access in onCreate, when both ids must already
     * be present. Koin parameters are positional, so outEventId comes before inEventId here.
     */
    private val bindings: AndroidBindings<ProfileView> by inject {
        parametersOf(this,
            this,
            outEventId,
            inEventId)
    }

    private val mviView: ProfileView by inject {
        parametersOf(this, childFragmentManager)
    }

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

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer that onCreate added, so the view stops receiving lifecycle events.
        lifecycle.removeObserver(mviView)
    }
}
