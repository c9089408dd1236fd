/*
 * Hosts the discipline type picker screen as a Koin-scoped fragment whose role and club/agency
 * flag live in its arguments through the two delegates. The injected bindings receive this
 * fragment, the role and the flag as parameters. onCreate connects the bindings to the view before
 * registering the view as a lifecycle observer, and onCreateView hands layout creation to that
 * view.
 */
package ooo.just.features.disciplinetypes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.domain.common.Role

class DisciplineTypesFragment : ScopeFragment() {

    private var role: Role? by RoleArgumentDelegate(null)
    private var isOnlyClubAndAgency: Boolean by BooleanArgumentDelegate()

    private val mviView: DisciplineTypesView by inject()
    /**
     * Koin's inject is lazy, so role and flag are read from arguments on first access in onCreate,
     * after newInstance has written them.
     */
    private val bindings: AndroidBindings<DisciplineTypesView> by inject { parametersOf(this, role, isOnlyClubAndAgency) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(role: Role?, isOnlyClubAndAgency: Boolean): DisciplineTypesFragment =
            DisciplineTypesFragment().also {
                it.role = role
                it.isOnlyClubAndAgency = isOnlyClubAndAgency
            }
    }
}
