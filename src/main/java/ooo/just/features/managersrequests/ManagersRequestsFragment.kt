/*
 * Hosts the managers requests screen. Its Koin scope supplies the view and the bindings, which are
 * built with this fragment as lifecycle owner. onCreate sets up the bindings with the view and
 * adds the view as a lifecycle observer, onCreateView lets the view inflate the layout, and
 * onDestroy removes the observer.
 */
package ooo.just.features.managersrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ManagersRequestsFragment : ScopeFragment() {

    private val bindings: AndroidBindings<ManagersRequestsView> by inject { parametersOf(this) }
    private val mviView: ManagersRequestsView by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
