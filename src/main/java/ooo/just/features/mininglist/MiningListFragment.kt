/*
 * Android fragment host for the mining list. Koin injects the view and the bindings, with the
 * fragment passed as the bindings' parameter. Bindings are set up in onCreate, the view observes
 * the lifecycle until onDestroy, and onCreateView lets the view build its own UI.
 */
package ooo.just.features.mininglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

class MiningListFragment : ScopeFragment() {

    private val mviView : MiningListView by inject()
    /**
     * parametersOf(this) passes this fragment in as the lifecycleOwner and as the parameter for
     * resolving the feature.
     */
    private val bindings : AndroidBindings<MiningListView> by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs before onCreateView, so the bindings exist before the view builds its UI.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View = mviView.createView(this)


    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }


    companion object {
        fun newInstance() = MiningListFragment()
    }
}
