/*
 * Hosts the delete-account screen in a Koin-scoped fragment, injecting the MVI view and its
 * bindings and tying the view to the fragment lifecycle.
 */
package ooo.just.features.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class DeleteAccountFragment : ScopeFragment() {

    private val mviView: DeleteAccountView by inject()
    private val bindings: AndroidBindings<DeleteAccountView> by inject { parametersOf(this) }

    /**
     * Bindings are set up in onCreate, before onCreateView creates the view, and the view is added
     * as a lifecycle observer until onDestroy removes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

}
