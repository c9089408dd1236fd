/*
 * Hosts the club-position screen on an MVI view and bindings taken from the fragment's Koin scope,
 * both built from the club entity given to newInstance. onCreate links the bindings to the view
 * and makes the view a lifecycle observer, which onDestroy undoes; the view also builds the
 * layout.
 */
package ooo.just.features.setclubposition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportClub
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.SportClubEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class SetClubPositionFragment : ScopeFragment() {
    private var club: SportClub by argumentNotNull()

    /**
     * Resolved lazily, so club is first read here in onCreate, after newInstance has set it; the
     * parameter order must match the module's destructuring.
     */
    private val bindings: AndroidBindings<SetClubPositionView> by inject {
        parametersOf(this, club.entity)
    }

    private val mviView: SetClubPositionView by inject {
        parametersOf(club.entity)
    }

    companion object {
        fun newInstance(sportClubEntity: SportClubEntity): SetClubPositionFragment {
            return SetClubPositionFragment().apply {
                club = SportClub(sportClubEntity)
            }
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
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
