/*
 * Hosts the career-creation screen for one sportsman profile and hands the UI to an MVI view and
 * bindings supplied by this fragment's Koin scope. The profile travels in the fragment arguments,
 * so it is still there when the system recreates the fragment. In onCreate the bindings connect to
 * the view and the view starts observing the fragment lifecycle. onCreateView then gets its layout
 * from that view.
 */
package ooo.just.features.lineage2careercreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.entities.SportsmanProfile
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.androidx.scope.ScopeFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class Lineage2CareerCreateFragment : ScopeFragment() {

    companion object {
        /**
         * Creating the fragment through this method is what puts the profile into the arguments;
         * without it, reading the profile throws.
         */
        fun newInstance(sportsmanProfile: SportsmanProfileEntity): Lineage2CareerCreateFragment =
            Lineage2CareerCreateFragment().also {
                it.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            }
    }

    // Stored in the fragment arguments under the property name
    private var sportsmanProfile: SportsmanProfile by SportsmanProfileArgument()

    /**
     * The lazy bindings read the profile on first access, which is in onCreate, so the arguments
     * must already hold it by then.
     */
    private val bindings: AndroidBindings<Lineage2CareerCreateView> by inject {
        parametersOf(this, sportsmanProfile.entity)
    }

    private val mviView: Lineage2CareerCreateView by inject {
        parametersOf(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bindings must be set up before the view is inflated in onCreateView.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view observing this lifecycle once the fragment is destroyed.
        lifecycle.removeObserver(mviView)
    }
}
