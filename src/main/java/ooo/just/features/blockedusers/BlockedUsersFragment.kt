/*
 * Hosts the blocked-users screen by wiring a Koin-scoped view to its bindings and leaving layout
 * and behaviour to them. In onCreate the bindings attach to the view and the view starts observing
 * the lifecycle. onCreateView delegates inflation to the view, and onDestroy stops the
 * observation.
 */
package ooo.just.features.blockedusers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class BlockedUsersFragment : ScopeFragment() {

    /**
     * The fragment itself is passed as the lifecycle owner the bindings follow.
     */
    private val bindings: AndroidBindings<BlockedUsersView> by inject { parametersOf(this) }
    /**
     * Lazy, so it is first resolved in onCreate, once the activity is attached.
     */
    private val mviView: BlockedUsersView by inject {
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager)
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
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
