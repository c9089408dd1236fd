/*
 * Hosts this career edit screen as an MVICore view. newInstance stores the sportsman profile, the
 * optional career and the out-event id as fragment arguments. onCreate connects the lazily
 * injected bindings to the view and makes the view observe this fragment's lifecycle until
 * onDestroy.
 */
package ooo.just.features.bladeandsoulcareeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.BladeAndSoulCareer
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class BladeAndSoulCareerEditFragment : ScopeFragment() {

    private var sportsmanProfile: SportsmanProfile by argumentNotNull()
    /**
     * Stays null when newInstance receives no career, and in that case the bindings get null as
     * well.
     */
    private var career: BladeAndSoulCareer? by argument()
    private var outEventId: String by argumentNotNull()

    /**
     * Built with this fragment's child fragment manager.
     */
    private val mviView: BladeAndSoulCareerEditView by inject { parametersOf(childFragmentManager) }

    /**
     * The parameters are read on first access, after newInstance has set the arguments. Their
     * order must match the destructuring in bladeAndSoulCareerEditModule.
     */
    private val bindings: AndroidBindings<BladeAndSoulCareerEditView> by inject {
        parametersOf(
            this,
            sportsmanProfile.entity,
            career?.entity,
            outEventId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to bindings is what reads the arguments, so it must come after they
        // are set.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer added in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {

        /**
         * The entities are stored wrapped in SportsmanProfile and BladeAndSoulCareer, and they are
         * unwrapped with .entity when the bindings are injected.
         */
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: BladeAndSoulCareerEntity?,
            inEventId: String,
            outEventId: String
        ) = BladeAndSoulCareerEditFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            this.career = career?.let { BladeAndSoulCareer(it) }
            // No league is picked on this screen, so nothing comes back on inEventId.
            this.outEventId = outEventId
        }
    }
}
