/*
 * Hosts the experience screen: discipline type and role live in the fragment's arguments bundle,
 * which the framework keeps across recreation. Koin injects the bindings and the view using those
 * values. onCreate connects the bindings to the view and registers the view as a lifecycle
 * observer, which onDestroy removes. Build the fragment through newInstance so both arguments
 * exist before onCreate reads them.
 */
package ooo.just.features.experience

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * Stores a required value in the fragment arguments under the property name.
 */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // From API 33 the typed getParcelable is used with the reified class; below that, the
        // untyped get is safe-cast to T. Either way, requireNotNull throws
        // IllegalArgumentException if the key is missing or holds another type.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // The first write creates and attaches a Bundle; later writes reuse it, so
            // newInstance's two assignments share one bundle.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

class ExperienceFragment : ScopeFragment() {

    /**
     * The bundle key is the property name, so renaming this property changes the stored key.
     */
    private var disciplineType: DisciplineType by argumentNotNull()
    private var role: Role by argumentNotNull()

    /**
     * Injection is lazy: the first access reads both arguments, so it must not happen before
     * newInstance has stored them.
     */
    private val bindings: AndroidBindings<ExperienceView> by inject {
        parametersOf(this, disciplineType, role)
    }
    private val mviView: ExperienceView by inject { parametersOf(role) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First touch of bindings triggers injection here, so a fragment made without newInstance
        // fails at this point.
        bindings.setup(mviView)
        // Paired with removeObserver in onDestroy, so the view observes the lifecycle only during
        // the fragment's life.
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
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            disciplineType: DisciplineType,
            role: Role
        ): ExperienceFragment {
            // Assigning the delegated properties writes them into the arguments bundle before the
            // fragment is attached.
            return ExperienceFragment().apply {
                this.disciplineType = disciplineType
                this.role = role
            }
        }
    }
}
