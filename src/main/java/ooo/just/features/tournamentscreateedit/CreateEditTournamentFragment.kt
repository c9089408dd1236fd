/*
 * Hosts the create and edit tournament screen. newInstance stores the out event id, the user and
 * an optional tournament in the fragment arguments through property delegates. The Koin-injected
 * view and bindings are then built from those values. onCreate connects the bindings to the view
 * and lets the view follow the fragment lifecycle, while onCreateView hands layout inflation to
 * the view.
 */
package ooo.just.features.tournamentscreateedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.entities.Tournament
import ooo.just.common.entities.User
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CreateEditTournamentFragment : ScopeFragment() {

    private var outEventId: String by OutEventIdArgumentDelegate()
    private var user: User by UserArgumentDelegate()
    private var tournament: Tournament? by TournamentArgumentDelegate(defaultValue = null)

    /**
     * Injected lazily, so the delegate-backed arguments read here must already be set, as
     * newInstance does before the fragment is attached.
     */
    private val bindings: AndroidBindings<CreateEditTournamentsView> by inject {
        parametersOf(this, outEventId, user.entity, tournament?.entity)
    }
    private val mviViewEdit: CreateEditTournamentsView by inject {
        parametersOf(childFragmentManager, user.entity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer added here is removed again in onDestroy, so the view tracks the fragment
        // lifecycle only while the fragment lives.
        bindings.setup(mviViewEdit)
        lifecycle.addObserver(mviViewEdit)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviViewEdit.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviViewEdit)
    }

    companion object {
        fun newInstance(
            outEventId: String,
            user: UserEntity,
            tournamentEntity: TournamentEntity?
        ): CreateEditTournamentFragment {
            return CreateEditTournamentFragment().apply {
                this.outEventId = outEventId
                this.user = User(user)
                this.tournament = tournamentEntity?.let { Tournament(it) }
            }
        }
    }
}
