/*
 * Hosts the login screen in a Koin scope, takes its view and bindings from that scope and ties the
 * view to the fragment lifecycle.
 */
package ooo.just.features.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.inject

class LoginFragment : ScopeFragment() {

    /**
     * Passes this fragment as the LifecycleOwner that the module's bindings factory destructures
     * from its parameters.
     */
    private val bindings: AndroidBindings<LoginView> by inject {
        parametersOf(this)
    }

    private val mviView: LoginView by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bindings are set up in onCreate, which runs before onCreateView builds the view.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
