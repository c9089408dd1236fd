/*
 * Shows one tournament. newInstance stores the out-event id, the tournament wrapped as Tournament
 * and the isSelf flag as arguments. Koin builds the bindings from these and the view from the
 * activity and the child fragment manager, each on first read in onCreate. The view is a lifecycle
 * observer from onCreate to onDestroy, and it acts as the activity's menu provider only when
 * isSelf is true.
 */
package ooo.just.features.tournamentsview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.Tournament
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.ads.TournamentEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * One tournament, seen by its organizer (isSelf: the options menu, publish) or by others (contact
 * the organizer). The view and bindings come from tournamentViewModule.
 */
class TournamentViewFragment : ScopeFragment() {
    private var outEventId: String by argumentNotNull()
    private var tournament: Tournament by argumentNotNull()
    private var isSelf: Boolean by argumentNotNull()

    // Positional, in the order tournamentViewModule destructures them.
    private val bindings: AndroidBindings<TournamentViewView> by inject {
        // Reads the arguments when first resolved, so it must not be touched before newInstance
        // has set them.
        parametersOf(this, outEventId, tournament.entity, isSelf)
    }
    private val mviView: TournamentViewView by inject {
        // Built lazily; requireActivity throws IllegalStateException if the fragment is not
        // attached when this is first read.
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindings is read before mviView, so the bindings are resolved first and the view second.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the organizer gets the options menu.
        if (isSelf) requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(outEventId: String, tournamentEntity: TournamentEntity, isSelf: Boolean) =
            TournamentViewFragment().apply {
                this.outEventId = outEventId
                // Wrapped for storage as an argument; the bindings get the entity back through
                // tournament.entity.
                this.tournament = Tournament(tournamentEntity)
                this.isSelf = isSelf
            }
    }
}
