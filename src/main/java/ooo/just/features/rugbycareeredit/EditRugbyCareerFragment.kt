/*
 * Hosts the rugby career editing screen. Four argument-backed properties carry the sportsman
 * profile, an optional career and two event ids, and these are passed as Koin parameters to build
 * the bindings. newInstance must set them before onCreate, because the bindings are injected
 * lazily and read the arguments on first access. The injected MVI view builds the content view and
 * observes the fragment's lifecycle from onCreate until onDestroy.
 */
package ooo.just.features.rugbycareeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.RugbySportsmanCareer
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class EditRugbyCareerFragment: ScopeFragment() {
    /**
     * Each delegate keeps its value in arguments. The three non-null ones throw
     * IllegalArgumentException if they are read before being set.
     */
    private var sportsmanProfile: SportsmanProfile by SportsmanProfileArgument()
    private var career: RugbySportsmanCareer? by CareerArgument(null)
    private var inEventId: String by InEventIdArgument()
    private var outEventId: String by OutEventIdArgument()

    /**
     * Resolved from this fragment's Koin scope. childFragmentManager becomes parameter 0 of the
     * view definition.
     */
    private val mviView: EditRugbyCareerView by inject(parameters = { parametersOf(childFragmentManager) })
    /**
     * Order matters: the module reads the lifecycle owner, profile entity, career entity, in-event
     * id and out-event id by index 0 to 4.
     */
    private val bindings: AndroidBindings<EditRugbyCareerView> by inject {
        with(sportsmanProfile.entity) {
            // Null when no career argument was stored, because CareerArgument was given a null
            // default.
            val careerEntity = career?.entity
            parametersOf(this@EditRugbyCareerFragment, this, careerEntity, inEventId, outEventId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to bindings triggers its lazy injection, so the arguments must already
        // be set.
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
        // Pairs with addObserver in onCreate, so the view gets no lifecycle events after the
        // fragment is destroyed.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: RugbyCareerEntity?,
            inEventId: String,
            outEventId: String
        ): EditRugbyCareerFragment {
            return EditRugbyCareerFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
                // Domain entities are wrapped in the types the argument delegates store. A null
                // career stays null, which removes its key.
                this.career = career?.let { RugbySportsmanCareer(it) }
                this.inEventId = inEventId
                this.outEventId = outEventId
            }
        }
    }
}
