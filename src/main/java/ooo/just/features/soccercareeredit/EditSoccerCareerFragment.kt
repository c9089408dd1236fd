/*
 * Shows the screen for editing a sportsman's soccer career, taking the profile, an optional
 * existing career and two event ids as fragment arguments. Koin injects the view and the bindings
 * from the fragment's scope, and the bindings receive values built from those arguments. In
 * onCreate the bindings are connected to the view and the view starts observing the lifecycle.
 * onCreateView lets the view build the layout, and onDestroy stops the lifecycle observation.
 */
package ooo.just.features.soccercareeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.common.entities.career.SoccerSportsmanCareer
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.SoccerCareerEntity

class EditSoccerCareerFragment : ScopeFragment() {

    private val mviView: EditSoccerCareerView by inject { parametersOf(childFragmentManager) }

    private var sportsmanProfile: SportsmanProfile by argumentNotNull()

    private var career: SoccerSportsmanCareer? by argument()

    private var inEventId: String by argumentNotNull()

    private var outEventId: String by argumentNotNull()

    /**
     * Koin's inject is lazy, so these parameters are read from the arguments on first access in
     * onCreate; the arguments must already be set, which newInstance ensures.
     */
    private val bindings: AndroidBindings<EditSoccerCareerView> by inject {
        parametersOf(
            this,
            sportsmanProfile.entity,
            career?.entity,
            inEventId,
            outEventId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bindings are attached to the view before the view is registered as a lifecycle
        // observer.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer that onCreate added, so each registration is matched by one
        // removal.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: SoccerCareerEntity?,
            inEventId: String,
            outEventId: String
        ): EditSoccerCareerFragment =
            EditSoccerCareerFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
                // A null career stays null here, and the fragment later passes a null entity to
                // the bindings.
                this.career = career?.let { SoccerSportsmanCareer(it) }
                this.inEventId = inEventId
                this.outEventId = outEventId
            }
    }
}
