/*
 * Shows the choose-recipient screen by handing view creation, lifecycle events and the options
 * menu to an injected ChooseRecipientView. Koin resolves that view from the fragment's scope with
 * the host activity, and resolves the bindings with this fragment as lifecycle owner.
 */
package ooo.just.features.chooserecipient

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

class ChooseRecipientFragment : ScopeFragment() {
    private val mviView: ChooseRecipientView by inject { parametersOf(requireActivity() as AppCompatActivity) }
    private val bindings: AndroidBindings<ChooseRecipientView> by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bindings are set up once per fragment instance, before any view exists, and are tied to
        // the fragment lifecycle.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is tied to the view lifecycle and shown only while resumed, so it goes away
        // when the view is destroyed.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
