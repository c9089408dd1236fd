/*
 * Hosts the wallet screen as a Koin scoped fragment whose view and bindings are resolved from the
 * fragment's own scope. The bindings are connected to the view in onCreate, and the view observes
 * the fragment lifecycle until onDestroy. The view, not the fragment, builds the layout.
 */
package ooo.just.features.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class WalletFragment : ScopeFragment() {

    private val mviView: WalletView by inject()

    /**
     * Passes this fragment as the LifecycleOwner parameter that the module's bindings definition
     * requires.
     */
    private val bindings: AndroidBindings<WalletView> by inject {
        parametersOf(this)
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
    ): View = mviView.createView(fragment = this)

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the addObserver call made in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(): WalletFragment = WalletFragment()
    }
}
