/*
 * Screen for editing a career whose four inputs live in the fragment's arguments Bundle through
 * the delegates, keyed by property name, so they survive recreation. newInstance fills them, and
 * the injected bindings read them and pass the entities and event ids on. onCreate connects the
 * bindings to the view and registers the view as a lifecycle observer until onDestroy.
 */
package ooo.just.features.csgocareeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.CsgoCareer
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.CsgoCareerEntity

class EditCsgoCareerFragment : ScopeFragment() {
    private var sportsmanProfile: SportsmanProfile by SportsmanProfileArgument()
    private var career: CsgoCareer? by CareerArgument(null)
    private var inEventId: String by StringArgument()
    private var outEventId: String by StringArgument()

    /**
     * inject resolves lazily, on first use, handing the view childFragmentManager as a Koin
     * parameter.
     */
    private val mviView: EditCsgoCareerView by inject { parametersOf(childFragmentManager) }
    /**
     * Arguments are read only when bindings is first used in onCreate, after newInstance stored
     * them; a missing profile or event id throws there.
     */
    private val bindings: AndroidBindings<EditCsgoCareerView> by inject {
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
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: CsgoCareerEntity?,
            inEventId: String,
            outEventId: String
        ) = EditCsgoCareerFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            // A null career removes the key, so later reads yield the default null.
            this.career = career?.let(::CsgoCareer)
            this.inEventId = inEventId
            this.outEventId = outEventId
        }
    }
}
