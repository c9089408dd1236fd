/*
 * Hosts the football career edit screen. A factory stores the sportsman profile, an optional
 * career and two event ids as fragment arguments. When the bindings are first resolved from the
 * Koin fragment scope, those arguments are read back and passed in as parameters. onCreate
 * connects the bindings to the view and adds the view as a lifecycle observer, and onCreateView
 * asks that view to build the layout.
 */
package ooo.just.features.footballcareeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.FootballSportsmanCareer
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class EditFootballCareerFragment : ScopeFragment() {

    /**
     * These values are set in newInstance and read when the bindings are first resolved in
     * onCreate.
     */
    private var sportsmanProfile: SportsmanProfile by argumentNotNull()
    private var career: FootballSportsmanCareer? by argument()
    private var inEventId: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * The view is injected lazily and built with the child fragment manager, so it must first be
     * accessed after the fragment is attached.
     */
    private val mviView: EditFootballCareerView by inject {
        parametersOf(childFragmentManager)
    }
    /**
     * This is resolved lazily on its first use in onCreate, and the arguments are read at that
     * point. A missing career is passed as null.
     */
    private val bindings: AndroidBindings<EditFootballCareerView> by inject {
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
        // This line is the first access of both lazy properties, so the view and the bindings are
        // created here.
        bindings.setup(mviView)
        // The observer is removed again in onDestroy.
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =

        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: FootballCareerEntity?,
            inEventId: String,
            outEventId: String
        ) =
            EditFootballCareerFragment().apply {
                // The domain entities are wrapped before being stored, and they are unwrapped
                // again through entity when the bindings are injected.
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
                this.career = career?.let { FootballSportsmanCareer(it) }
                this.inEventId = inEventId
                this.outEventId = outEventId
            }
    }
}
