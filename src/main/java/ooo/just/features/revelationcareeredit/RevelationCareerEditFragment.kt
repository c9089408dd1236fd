/*
 * Hosts the career edit screen: reads the profile, optional career and outEventId from fragment
 * arguments and obtains the view and bindings through Koin with those values as parameters. The
 * view is bound and registered as a lifecycle observer in onCreate, supplies the fragment's
 * layout, and is unregistered in onDestroy.
 */
package ooo.just.features.revelationcareeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.RevelationCareer
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RevelationCareerEntity

class RevelationCareerEditFragment : ScopeFragment() {
    private var sportsmanProfile by argumentNotNull<SportsmanProfile>()
    private var career by argument<RevelationCareer>()
    private var outEventId by argumentNotNull<String>()
    private val mviView: RevelationCareerEditView by inject(parameters = {
        parametersOf(
            childFragmentManager
        )
    })
    /**
     * Koin's inject is lazy, so these parameters, including the argument values, are read on first
     * access in onCreate, after newInstance stored the arguments; a missing career passes null.
     */
    private val bindings: AndroidBindings<RevelationCareerEditView> by inject(parameters = {
        parametersOf(
            this@RevelationCareerEditFragment,
            sportsmanProfile.entity,
            career?.entity,
            outEventId
        )
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so the view is already connected to the feature when its
        // layout is built.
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
        lifecycle.removeObserver(mviView)
    }

    companion object {
        /**
         * Wraps the domain entities in SportsmanProfile and RevelationCareer before storing them
         * as arguments; a null career stays null.
         */
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: RevelationCareerEntity?,
            outEventId: String
        ) = RevelationCareerEditFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            this.career = career?.let(::RevelationCareer)
            this.outEventId = outEventId
        }
    }
}
