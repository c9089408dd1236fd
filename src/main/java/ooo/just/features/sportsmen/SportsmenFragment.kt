/*
 * Hosts the sportsmen screen by handing layout and lifecycle to a Koin-built view and its
 * bindings. Both are injected lazily, the view from the activity, child fragment manager and
 * isSelf, and the bindings from this fragment, alias and outEventId. onCreate must run first: it
 * connects the bindings to the view and registers the view as a lifecycle observer, which
 * onDestroy removes.
 */
package ooo.just.features.sportsmen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import ooo.just.common.platform.argumentNotNull

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SportsmenFragment : ScopeFragment() {

    private val mviView: SportsmenView by inject {
        // Koin resolves this lazily on first access; requireActivity() throws before attachment,
        // so that first access must not come earlier than onCreate.
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, isSelf)
    }
    /**
     * The order (lifecycle owner, alias, outEventId) must match the destructuring in
     * sportsmenModule.
     */
    private val bindings: AndroidBindings<SportsmenView> by inject { parametersOf(this, alias, outEventId) }

    private var alias: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()
    private var isSelf: Boolean by argumentNotNull()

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

        /**
         * The parameter order here differs from the bindings order, so callers must pass
         * outEventId first.
         */
        fun newInstance(outEventId: String, alias: String, isSelf: Boolean) = SportsmenFragment().apply {
            this.alias = alias
            this.outEventId = outEventId
            this.isSelf = isSelf
        }
    }
}
