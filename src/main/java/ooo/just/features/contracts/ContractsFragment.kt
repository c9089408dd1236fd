/*
 * Hosts the contracts screen in a Koin-scoped fragment. It injects the MVI view and its bindings
 * and connects them on create. The view then builds the layout and follows the fragment lifecycle
 * until it is detached on destroy.
 */
package ooo.just.features.contracts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ContractsFragment: ScopeFragment() {

    /**
     * Resolved lazily on first access in onCreate, when requireActivity can return the attached
     * activity.
     */
    private val mviView: ContractsView by inject {
        parametersOf(requireActivity() as AppCompatActivity)
    }

    @Suppress("UNCHECKED_CAST")
    private val bindings: AndroidBindings<ContractsView> by inject {
        parametersOf(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        // The observer added here is removed in onDestroy.
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
