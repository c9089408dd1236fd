/*
 * Hosts the volleyball career form as a Koin-scoped fragment. newInstance stores the profile in
 * the arguments, and it is read lazily when the bindings are first injected. The injected view
 * supplies the layout and observes the fragment lifecycle.
 */
package ooo.just.features.volleyballcareercreate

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

class VolleyballCareerCreateFragment : ScopeFragment() {

	private var sportsmanProfile: SportsmanProfile by SportsmanProfileArgumentDelegate()

	/**
	 * Resolving the bindings reads sportsmanProfile, so the arguments must already hold it. A
	 * fragment created without newInstance throws here.
	 */
	private val bindings by inject<AndroidBindings<VolleyballCareerCreateView>> { parametersOf(this, sportsmanProfile.entity) }
	private val mviView by inject<VolleyballCareerCreateView> { parametersOf(childFragmentManager) }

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
		// Removes the observer added in onCreate.
		lifecycle.removeObserver(mviView)
	}

	companion object {
		fun newInstance(sportsmanProfile: SportsmanProfileEntity): VolleyballCareerCreateFragment {
			return VolleyballCareerCreateFragment().apply {
				this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
			}
		}
	}
}
