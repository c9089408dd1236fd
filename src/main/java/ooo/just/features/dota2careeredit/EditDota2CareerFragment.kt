/*
 * Shows the Dota 2 career editor for a sportsman profile and an optional career. newInstance
 * stores the profile, the career and two event ids as fragment arguments. onCreate then resolves
 * the bindings from those arguments through the fragment's Koin scope and sets them up on the
 * scoped view. It also registers that view as a lifecycle observer, which onDestroy removes, and
 * the view builds the layout in onCreateView.
 */
package ooo.just.features.dota2careeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.Dota2Career
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class EditDota2CareerFragment : ScopeFragment() {

    private var sportsmanProfile: SportsmanProfile by argumentNotNull()
    /**
     * Stays null when newInstance gets no career, and the bindings then receive null in its place.
     */
    private var career: Dota2Career? by argument()
    private var inEventId: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()

    /**
     * Resolved with this fragment's child fragment manager as its only parameter.
     */
    private val mviView: EditDota2CareerView by inject { parametersOf(childFragmentManager) }

    /**
     * The parameters are read on first access, after newInstance has set the arguments. Their
     * order must match the destructuring in editDota2CareerModule.
     */
    private val bindings: AndroidBindings<EditDota2CareerView> by inject {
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
        // Reading bindings here is what first resolves them with the arguments; setup then
        // connects them to the view.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer that onCreate added, so the view gets no further lifecycle calls
        // from this fragment.
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: Dota2CareerEntity?,
            inEventId: String,
            outEventId: String
        ) = EditDota2CareerFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            // A null career stays null instead of being wrapped.
            this.career = career?.let { Dota2Career(it) }
            this.inEventId = inEventId
            this.outEventId = outEventId
        }
    }
}
