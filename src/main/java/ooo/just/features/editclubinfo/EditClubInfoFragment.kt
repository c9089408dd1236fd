/*
 * Hosts the club-info editing screen. The fragment keeps the club and two outgoing event ids as
 * arguments, and Koin uses them to build a view and a bindings object in this fragment's scope. In
 * onCreate the bindings are wired to the view and the view starts observing the lifecycle.
 * onCreateView hands layout to the view, and onDestroy removes the view as an observer again.
 */
package ooo.just.features.editclubinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.entities.SportClub
import ooo.just.domain.entities.SportClubEntity
import ooo.just.common.platform.argumentNotNull

class EditClubInfoFragment : ScopeFragment() {
    /**
     * The parameter order must match the destructuring in editClubInfoModule. Because inject is
     * lazy, these arguments are read only on first use in onCreate, after newInstance has set
     * them.
     */
    private val bindings: AndroidBindings<EditClubInfoView> by inject {
        parametersOf(
            this,
            sportClub.entity,
            IN_EVENT_ID,
            outEventId1,
            outEventId2
        )
    }

    private val mviView: EditClubInfoView by inject {
        parametersOf(
            childFragmentManager,
            sportClub.organizationType
        )
    }

    private var sportClub: SportClub by argumentNotNull()
    private var outEventId1: String by argumentNotNull()
    private var outEventId2: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        const val IN_EVENT_ID = "event_id:to_edit_club_info"

        fun newInstance(sportClub: SportClubEntity, outEventId1: String, outEventId2: String): EditClubInfoFragment = EditClubInfoFragment().apply {
            this.sportClub = SportClub(sportClub)
            this.outEventId1 = outEventId1
            this.outEventId2 = outEventId2
        }
    }
}
