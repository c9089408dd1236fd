/*
 * Hosts the managers screen. newInstance writes its values into the fragment's arguments through
 * argumentNotNull. Koin then reads them back as parameters to build the scoped ManagersView and
 * its AndroidBindings. The view is bound and observes the lifecycle from onCreate to onDestroy,
 * and it creates the layout.
 */
package ooo.just.features.managers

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
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.entities.JustDisciplineEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ManagersFragment : ScopeFragment() {

    /**
     * Both injections are lazy, so arguments are first read when onCreate touches them; they must
     * already be set by newInstance. The parameter order must match the destructuring in
     * managersModule.
     */
    private val bindings: AndroidBindings<ManagersView> by inject { parametersOf(this, clubId, discipline.entity) }
    private val mviView: ManagersView by inject { parametersOf(childFragmentManager, discipline.entity, isSelf) }

    /**
     * Each value lives in arguments under its property name, such as "clubId".
     */
    private var clubId: String by argumentNotNull()
    private var discipline: Discipline by argumentNotNull()
    private var isSelf: Boolean by argumentNotNull()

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
            clubId: String,
            discipline: JustDisciplineEntity,
            isSelf: Boolean
        ): ManagersFragment = ManagersFragment().also {
            it.clubId = clubId
            // The entity is stored wrapped in Discipline, and the injections unwrap it with
            // discipline.entity.
            it.discipline = Discipline(discipline)
            it.isSelf = isSelf
        }
    }
}

/**
 * Delegate that stores a required value in the fragment arguments under the property name.
 */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // API 33 and above use the typed getParcelable. Older versions use untyped get with a
            // safe cast, so a wrong type gives null.
            val value: T? = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? T
            }
            // A missing or mistyped argument throws IllegalArgumentException here.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // The Bundle is created and attached on the first write only.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
