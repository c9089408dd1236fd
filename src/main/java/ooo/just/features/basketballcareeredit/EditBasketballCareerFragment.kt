/*
 * Hosts the basketball career editor by handing layout to the injected view and wiring it to the
 * injected bindings. newInstance stores the profile, optional career and two event ids on the
 * fragment, and the bindings read those values back as injection parameters. onCreate sets up the
 * bindings and registers the view for lifecycle events, onCreateView lets the view build the
 * layout, and onDestroy unregisters the view.
 */
package ooo.just.features.basketballcareeredit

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
import ooo.just.common.entities.career.BasketballSportsmanCareer
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.BasketballCareerEntity

internal class EditBasketballCareerFragment : ScopeFragment() {
    /**
     * Both injections are lazy, so the child fragment manager is read only on first access in
     * onCreate.
     */
    private val mviView: EditBasketballCareerView by inject { parametersOf(childFragmentManager) }
    /**
     * The parameter lambda runs on first access, so the four values must already be set by
     * newInstance; career may be null.
     */
    private val bindings: AndroidBindings<EditBasketballCareerView> by inject {
        parametersOf(
            this,
            sportsmanProfile.entity,
            career?.entity,
            inEventId,
            outEventId
        )
    }
    private var sportsmanProfile: SportsmanProfile by argumentNotNull()
    private var career: BasketballSportsmanCareer? by argument()
    private var inEventId: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so the bindings are in place before the view builds its
        // layout.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(
        inflater = inflater,
        container = container
    )

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver in onCreate so the view stops receiving lifecycle events once
        // the fragment is destroyed.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: BasketballCareerEntity?,
            inEventId: String,
            outEventId: String
        ) = EditBasketballCareerFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            // A null career entity stays null rather than being wrapped.
            this.career = career?.let(::BasketballSportsmanCareer)
            this.inEventId = inEventId
            this.outEventId = outEventId
        }
    }
}
