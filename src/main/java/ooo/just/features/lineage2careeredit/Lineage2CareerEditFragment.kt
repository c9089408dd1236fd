/*
 * Hosts the career editor: arguments written by newInstance are read through property delegates
 * and handed to the injected bindings. In onCreate the bindings are attached to the injected view,
 * and the view is registered as a lifecycle observer until onDestroy removes it.
 */
package ooo.just.features.lineage2careeredit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.Lineage2Career
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity

class Lineage2CareerEditFragment : ScopeFragment() {

    /**
     * Each delegate keys its Bundle entry by the property name, so renaming one of these
     * properties changes the argument key. Reading sportsmanProfile or outEventId throws if they
     * were never set.
     */
    private var sportsmanProfile by SportsmanProfileArgumentDelegate()
    private var career by CareerArgumentDelegate(defaultValue = null)
    private var outEventId by OutEventIdArgumentDelegate()

    private val mviView by inject<Lineage2CareerEditView> { parametersOf(childFragmentManager) }
    /**
     * Resolved lazily, so the arguments are first read when onCreate calls setup, and the four
     * parameters go to the definition in this order.
     */
    private val bindings by inject<AndroidBindings<Lineage2CareerEditView>> {
        parametersOf(
            this,
            sportsmanProfile.entity,
            career?.entity,
            outEventId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: Lineage2CareerEntity?,
            outEventId: String
        ): Lineage2CareerEditFragment {
            return Lineage2CareerEditFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
                this.career = career?.let { Lineage2Career(it) }
                this.outEventId = outEventId
            }
        }
    }
}
