/*
 * Hosts a choose-club screen built on MVICore bindings. The discipline, experience and role are
 * kept in the fragment arguments through two property delegates. newInstance writes them, and they
 * are read back when the Koin-scoped bindings and view are first resolved. onCreate resolves both,
 * connects the bindings to the view and registers the view as a lifecycle observer. onCreateView
 * lets the view inflate itself, onViewCreated adds the view as a menu provider, and onDestroy
 * removes the observer. The arguments must be set before onCreate, because the lazy bindings read
 * them then.
 */
package ooo.just.features.chooseclub

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

/**
 * Use the [ChooseClubFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@OptIn(KoinInternalApi::class)
class ChooseClubFragment : ScopeFragment() {

    /**
     * This is resolved on first access in onCreate. It passes this fragment as the lifecycle owner
     * plus the argument values, so a missing discipline or role throws here through
     * requireNotNull.
     */
    private val bindings: AndroidBindings<ChooseClubView> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AndroidBindings<ChooseClubView>> {
            parametersOf(
                this,
                discipline.entity,
                experience,
                role
            )
        }
    }
    /**
     * requireActivity throws if the fragment is not attached. It is attached by onCreate, where
     * this is first read.
     */
    private val mviView: ChooseClubView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ChooseClubView> {
            parametersOf(requireActivity() as AppCompatActivity, childFragmentManager, experience)
        }
    }

    /**
     * The property name is the Bundle key, so renaming a property changes the key and loses values
     * already stored under the old name.
     */
    private var discipline: Discipline by argumentNotNull()
    /**
     * This value is optional: it reads as null when absent, and assigning null removes its key.
     */
    private var experience: Experience? by argument<Experience>()
    private var role: Role by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviView.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // androidx adds the provider's menu items while the view lifecycle is at least RESUMED and
        // removes them when it drops below that state.
        requireActivity().addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This mirrors the addObserver call in onCreate, so the view stops receiving this
        // fragment's lifecycle events.
        lifecycle.removeObserver(mviView)
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChooseClubFragment.
     */
    companion object {
        fun newInstance(
            discipline: JustDisciplineEntity,
            experience: Experience?,
            role: Role,
        ) = ChooseClubFragment().apply {
            // The entity is wrapped in Discipline before storing, and the bindings unwrap it again
            // through discipline.entity.
            this.discipline = Discipline(discipline)
            this.experience = experience
            this.role = role
        }
    }
}

/**
 * Stores a required value in the fragment arguments under the property name.
 * Reading a missing value throws.
 */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // From API 33 the class-typed getParcelable overload is used. Older versions cast the
            // untyped value with as?, so a value of another type reads as missing and throws.
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            @Suppress("DEPRECATION")
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // On the first write an empty Bundle is created and attached, so later writes go into
            // the same Bundle.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

/**
 * Stores an optional value in the fragment arguments under the property name.
 * Reading a missing value gives [default]; writing null removes the entry.
 */
private inline fun <reified T : Any> argument(default: T? = null): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            if (Build.VERSION.SDK_INT >= 33) {
                // default is returned when there are no arguments or the key is absent.
                return thisRef.arguments?.getParcelable(property.name, T::class.java) ?: default
            }
            @Suppress("DEPRECATION")
            return thisRef.arguments?.get(property.name) as? T ?: default
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            val name = property.name
            // A null value removes the key, so later reads fall back to default instead of
            // returning an older value.
            if (value != null) {
                arguments.put(name, value)
                return
            }
            arguments.remove(name)
        }
    }
