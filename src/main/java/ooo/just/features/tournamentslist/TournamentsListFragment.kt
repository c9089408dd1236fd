/*
 * Hosts the tournaments list screen as a Koin-scoped fragment: newInstance writes the event id,
 * user and self flag into the fragment arguments through argumentNotNull delegates, and the
 * injected bindings read them back when first resolved. In onCreate the bindings are set up
 * against the injected view, which then observes the fragment lifecycle until onDestroy;
 * onCreateView hands layout creation to that view.
 */
package ooo.just.features.tournamentslist

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.User
import ooo.just.domain.entities.UserEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class TournamentsListFragment : ScopeFragment() {

    /**
     * Resolved lazily on first use, and requireActivity throws if the fragment is not attached.
     */
    private val mviView: TournamentsListView by inject {
        parametersOf(requireActivity() as AppCompatActivity)
    }

    /**
     * Backed by the arguments Bundle so values outlive recreation; reading one that newInstance
     * never set fails in requireNotNull.
     */
    private var isSelf: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()
    private var user: User by argumentNotNull()

    private val bindings: AndroidBindings<TournamentsListView> by inject {
        // Reads all three argument properties at resolution, so only fragments built through
        // newInstance can resolve it.
        parametersOf(this, outEventId, user.entity, isSelf)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(outEventId: String, userEntity: UserEntity, isSelf: Boolean) =
            TournamentsListFragment().apply {
                this.outEventId = outEventId
                // The argument holds the User wrapper; the bindings get the entity back through
                // user.entity.
                this.user = User(userEntity)
                this.isSelf = isSelf
            }
    }
}

// Stores the property in the fragment arguments under the property name; reading a missing value fails.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
