/*
 * Hosts the edit-profile screen. newInstance writes the out event id and the wrapped user into the
 * fragment arguments through delegated properties. The injected bindings read those arguments
 * lazily, so the arguments must be set before onCreate first touches bindings. onCreate connects
 * the bindings to the injected MVI view and registers that view as a lifecycle observer; onDestroy
 * removes it.
 */
package ooo.just.features.edituserprofile

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.User
import ooo.just.domain.entities.UserEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Stores a value in the fragment arguments under the property name; reading a missing value throws.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // From API level 33, the typed getParcelable overload is used. Older levels use an
            // untyped get followed by a safe cast, so a wrong type reads as null and
            // requireNotNull then throws.
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // When the fragment has no arguments yet, a new Bundle is created and attached first,
            // so the first write also creates the arguments.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

class EditUserProfileFragment : ScopeFragment() {
    private var outEventId: String by argumentNotNull()
    /**
     * The User wrapper is what goes into the arguments; its entity is unwrapped again when the
     * bindings are injected.
     */
    private var userInfo: User by argumentNotNull()

    companion object {
        fun newInstance(outEventId: String, userInfo: UserEntity): EditUserProfileFragment {
            return EditUserProfileFragment().apply {
                this.outEventId = outEventId
                this.userInfo = User(userInfo)
            }
        }
    }

    /**
     * The bindings are resolved on first access, which is bindings.setup in onCreate. By then
     * outEventId and userInfo must already be in the arguments, or the delegates throw. The
     * fragment itself, the out event id and the entity are passed as injection parameters.
     */
    private val bindings: AndroidBindings<EditUserProfileView> by inject {
        parametersOf(this, outEventId, userInfo.entity)
    }

    /**
     * Built with childFragmentManager as its parameter, so the view's fragment work happens within
     * this fragment.
     */
    private val mviView: EditUserProfileView by inject {
        parametersOf(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup wires the view into the bindings before the view starts receiving this fragment's
        // lifecycle callbacks.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
