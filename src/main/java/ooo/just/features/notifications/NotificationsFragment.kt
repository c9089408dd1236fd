/*
 * Notifications screen that gets its bindings and view from its Koin scope. The bindings are given
 * this fragment as lifecycle owner, and the view gets the activity and the child fragment manager.
 * Everything is wired in onCreate, before the view is inflated. The view also observes the
 * fragment lifecycle and provides the options menu.
 */
package ooo.just.features.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

class NotificationsFragment: ScopeFragment() {
    private val bindings: AndroidBindings<NotificationsView> by inject { parametersOf(this) }
    private val mviView: NotificationsView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs in onCreate, before createView, so the bindings are in place by the time the
        // view exists.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        mviView.createView(inflater = inflater, container = container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the menu provider to the view lifecycle removes the menu when the view is
        // destroyed, and it is shown only while the fragment is resumed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the observer added in onCreate, so the two calls stay paired.
        lifecycle.removeObserver(mviView)
    }

}
