/*
 * Shows the tournament filters screen, keeping its filter, discipline and outgoing event id in the
 * arguments Bundle through a property delegate. Its MVI view and bindings come lazily from the
 * fragment's Koin scope and are built from those arguments, so newInstance must set them before
 * onCreate first touches either one. onCreate connects the bindings to the view and adds the view
 * as a lifecycle observer. The same view also builds the layout and serves as the activity's menu
 * provider.
 */
package ooo.just.features.tournamentfilters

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
import ooo.just.common.entities.TournamentFilter
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.search.TournamentFilterEntity
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class TournamentFiltersFragment : ScopeFragment() {

    /**
     * Its isProfessional flag configures the view, while its disciplineSlag and entity are handed
     * to the bindings.
     */
    private var filter: TournamentFilter by argumentNotNull()

    private var disciplineEntity: Discipline by argumentNotNull()

    private var outEventId: String by argumentNotNull()

    /**
     * Resolved on first access, which happens in onCreate; the parameter order must match the
     * destructuring of the view definition in tournamentFiltersModule.
     */
    private val mviView: TournamentFiltersView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get {
            parametersOf(
                requireActivity() as AppCompatActivity,
                childFragmentManager,
                disciplineEntity.entity,
                filter.isProfessional
            )
        }
    }
    /**
     * The fragment itself is passed as the LifecycleOwner, and the order of the four parameters
     * must match the bindings definition in the module.
     */
    private val bindings: AndroidBindings<TournamentFiltersView> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get {
            parametersOf(
                this,
                filter.disciplineSlag,
                filter.entity,
                outEventId,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        // Подписываем обертку MVI на ЖЦ фрагмента
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    /**
     * Здесь добавляем провайдер меню обертки в активити.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the menu is active only while the view is resumed and is
        // removed when the view is destroyed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            filter: TournamentFilterEntity,
            disciplineEntity: JustDisciplineEntity,
            outEventId: String,
        ) = TournamentFiltersFragment().apply {
            this.filter = TournamentFilter(filter)
            this.disciplineEntity = Discipline(disciplineEntity)
            this.outEventId = outEventId
        }
    }
}

/**
 * Делегат обязательного аргумента фрагмента, хранящегося в его Bundle под именем свойства.
 */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // Throws IllegalArgumentException from requireNotNull when the arguments, the key or a
        // value of the expected type are absent.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? T
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // The Bundle is created on the first assignment, so newInstance works on a fragment
            // that has no arguments yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
