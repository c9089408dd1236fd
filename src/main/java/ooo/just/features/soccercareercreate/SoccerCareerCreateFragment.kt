/*
 * Hosts the career-creation screen as a Koin scope fragment. newInstance writes the profile into
 * the fragment arguments through a delegate. Bindings and view are injected lazily, with the
 * bindings receiving the fragment and the profile entity. onCreate wires the bindings to the view
 * and registers the view as a lifecycle observer, and onDestroy unregisters it.
 */
package ooo.just.features.soccercareercreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.entities.SportsmanProfile
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SoccerCareerCreateFragment : ScopeFragment() {
    companion object {
        fun newInstance(sportsmanProfile: SportsmanProfileEntity) =
            SoccerCareerCreateFragment()
                .also { it.sportsmanProfile = SportsmanProfile(sportsmanProfile) }
    }

    /**
     * The delegate keeps the value in the fragment arguments, and reading it before newInstance
     * has set it throws IllegalArgumentException.
     */
    private var sportsmanProfile: SportsmanProfile
            by SoccerCareerCreateFragmentArgumentNotNull()

    /**
     * inject is lazy, so the profile is read on first access in onCreate, after newInstance has
     * stored it.
     */
    private val bindings: AndroidBindings<SoccerCareerCreateView> by inject {
        parametersOf(this, sportsmanProfile.entity)
    }

    private val mviView: SoccerCareerCreateView by inject {
        parametersOf(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setup runs before onCreateView, so the view bindings are in place before the view is
        // inflated.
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

        // This removal pairs with the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
