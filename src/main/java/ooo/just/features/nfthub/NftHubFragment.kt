/*
 * Screen fragment that takes its MVI view and bindings from its own Koin scope. onCreate connects
 * the bindings to the view, then makes the view observe the fragment lifecycle. onCreateView hands
 * layout creation to that view, and onDestroy removes the observer again.
 */
package ooo.just.features.nfthub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class NftHubFragment : ScopeFragment() {

    private val mviView: NftHubView by inject()
    /**
     * parametersOf(this) supplies the fragment as the LifecycleOwner that the module's bindings
     * factory destructures.
     */
    private val bindings: AndroidBindings<NftHubView> by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        mviView.createView(this)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance() =
            NftHubFragment()
    }
}
