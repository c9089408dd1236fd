/*
 * Hosts the unknown-discipline screen. newInstance writes the four inputs into the fragment's
 * arguments through delegates. onCreate then resolves the bindings from the fragment's Koin scope
 * with those inputs, sets them up with the view and registers the view as a lifecycle observer.
 * The view builds the fragment's layout, and onDestroy unregisters it as an observer.
 */
package ooo.just.features.unknowndiscipline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class UnknownDisciplineFragment : ScopeFragment() {

    /**
     * inject is lazy, so this lambda first runs in onCreate, after the arguments exist. It reads
     * the delegates, so a missing required argument throws here. Its order must match the module's
     * destructuring.
     */
    private val bindings: AndroidBindings<UnknownDisciplineView> by inject {
        parametersOf(this, disciplineName, disciplineType, role, experience)
    }
    /**
     * This is declared scoped in the module, so there is one view instance per fragment scope.
     */
    private val mviView: UnknownDisciplineView by inject()

    private var disciplineName: String by NotNullStringArgument()
    private var disciplineType: DisciplineType by NotNullDisciplineTypeArgument()
    private var role: Role by NotNullRoleArgument()
    private var experience: Experience? by ExperienceArgument(null)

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

        /**
         * Each assignment goes through its delegate into the arguments Bundle. A null experience
         * stores no key, and a later read returns null.
         */
        fun newInstance(
            disciplineName: String,
            disciplineType: DisciplineType,
            role: Role,
            experience: Experience?,
        ) = UnknownDisciplineFragment().also {
            it.disciplineName = disciplineName
            it.disciplineType = disciplineType
            it.role = role
            it.experience = experience
        }
    }
}
