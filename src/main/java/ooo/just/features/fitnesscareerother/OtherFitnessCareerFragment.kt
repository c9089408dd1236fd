/*
 * Hosts the fitness-career screen for one event id: newInstance stores the id in the arguments,
 * and Koin supplies a view and a bindings object from the fragment scope. onCreate connects them
 * and registers the view as a lifecycle observer, which onDestroy removes; the view also inflates
 * the layout.
 */
package ooo.just.features.fitnesscareerother

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class OtherFitnessCareerFragment : ScopeFragment() {

    private val mviView: OtherFitnessCareerView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }
    /**
     * Resolved lazily on first use in onCreate; reading inEventId throws if the arguments lack the
     * id.
     */
    private val bindings: AndroidBindings<OtherFitnessCareerView> by inject { parametersOf(this, inEventId) }

    private var inEventId by ArgumentNotNull()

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

    companion object {
        fun newInstance(inEventId: String) = OtherFitnessCareerFragment().apply { this.inEventId = inEventId }
    }
}
