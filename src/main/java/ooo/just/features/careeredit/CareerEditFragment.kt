/*
 * Fragment hosting the career edit screen: newInstance writes the profile, the optional career and
 * the event id into the arguments through delegates, and Koin lazily builds the view and the
 * bindings from those values within the fragment's scope. In onCreate the bindings are set up
 * against the view, which is then registered as a lifecycle observer until onDestroy. onCreateView
 * only hands layout creation to that view.
 */
package ooo.just.features.careeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.UnsupportedDisciplineCareer
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CareerEditFragment : ScopeFragment() {

    private var sportsmanProfile: SportsmanProfile by sportsmanProfileArgument()

    private var career: UnsupportedDisciplineCareer? by careerArgument(default = null)

    private var outEventId: String by inEventIdArgument()

    private val mviView: CareerEditView by inject { parametersOf(childFragmentManager) }

    /**
     * Resolved lazily on first access in onCreate, so the arguments must already be set by then;
     * the parameter order must match the destructuring in careerEditModule.
     */
    private val bindings: AndroidBindings<CareerEditView> by inject {
        parametersOf(
            this,
            sportsmanProfile.entity,
            career?.entity,
            outEventId
        )
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: UnsupportedDisciplineCareerEntity?,
            outEventId: String,
        ) = CareerEditFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            // A null entity stores null, which the delegate turns into removal of the key.
            this.career = career?.let(::UnsupportedDisciplineCareer)
            this.outEventId = outEventId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
