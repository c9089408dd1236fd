/*
 * Hosts the screen for editing a League of Legends career on a sportsman profile, which opens with
 * an existing career or with none. newInstance stores the profile, the optional career and the in
 * and out event ids through the argument delegates, wrapping each entity in its common type. The
 * fragment's Koin scope resolves the view with the child fragment manager, and it resolves the
 * bindings with those values unwrapped again. onCreate sets up the bindings with the view and
 * registers the view as a lifecycle observer; onCreateView leaves inflation to the view, and
 * onDestroy unregisters it.
 */
package ooo.just.features.lolcareeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.LeagueOfLegendsCareer
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class EditLeagueOfLegendsCareerFragment : ScopeFragment() {

    private var sportsmanProfile: SportsmanProfile by argumentNotNull()
    /**
     * Null when the screen opens without an existing career, and the bindings then receive null
     * for it.
     */
    private var career: LeagueOfLegendsCareer? by argument()
    private var inEventId: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * First read in onCreate, when the fragment is attached and childFragmentManager can be handed
     * to the view.
     */
    private val mviView: EditLeagueOfLegendsCareerView by inject { parametersOf(childFragmentManager) }

    /**
     * The parameters are read on first access, after newInstance has set the arguments. Their
     * order must match the destructuring in editLeagueOfLegendsCareerModule.
     */
    private val bindings: AndroidBindings<EditLeagueOfLegendsCareerView> by inject {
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
        // The receiver is evaluated before the argument, so the bindings are resolved from the
        // scope before the view is.
        bindings.setup(mviView)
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
            career: LeagueOfLegendsCareerEntity?,
            inEventId: String,
            outEventId: String
        ) = EditLeagueOfLegendsCareerFragment().apply {
            // Stored as a SportsmanProfile built from the entity; the bindings get the entity back
            // through its entity property.
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            // A null career stays null, so an empty career edit needs no placeholder value.
            this.career = career?.let { LeagueOfLegendsCareer(it) }
            this.inEventId = inEventId
            this.outEventId = outEventId
        }
    }
}
