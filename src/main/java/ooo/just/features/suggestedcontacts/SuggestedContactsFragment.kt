/*
 * Hosts the suggested-contacts screen by handing view creation, lifecycle events and menu handling
 * to an injected SuggestedContactsView, which is wired to its MVI bindings. Both come from the
 * fragment's Koin scope: the bindings get this fragment as lifecycle owner, and the view gets the
 * activity and child fragment manager.
 */
package ooo.just.features.suggestedcontacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SuggestedContactsFragment : ScopeFragment() {

    private val bindings: AndroidBindings<SuggestedContactsView> by inject { parametersOf(this) }
    private val mviView: SuggestedContactsView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is active only while the view lifecycle is at least resumed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
