/*
 * Hosts the phone screen. It takes the view and its bindings from its Koin scope, connects them in
 * onCreate and lets the view build the layout in onCreateView. The view observes the fragment's
 * lifecycle from onCreate until onDestroy.
 */
package ooo.just.features.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

class PhoneFragment : ScopeFragment() {

    private val mviView: PhoneView by inject()
    /**
     * The fragment passes itself as the LifecycleOwner parameter that the module's bindings
     * definition reads.
     */
    private val bindings: AndroidBindings<PhoneView> by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup runs in onCreate, which comes before onCreateView asks the same view instance for
        // its layout.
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
