/*
 * Hosts the verification screen. newInstance stores the user in the fragment arguments. The
 * Koin-injected view and bindings resolve lazily on first use. In onCreate the bindings are set up
 * and the view starts observing the lifecycle; onDestroy stops that observation. Resolving the
 * bindings reads user, so the arguments must hold it before onCreate runs.
 */
package ooo.just.features.verification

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

internal class VerificationFragment : ScopeFragment() {

    internal companion object {

        /**
         * Assigning through the delegate writes the user into the arguments Bundle rather than
         * into a field.
         */
        fun newInstance(user: UserEntity) = VerificationFragment().apply {
            this@apply.user = User(user)
        }
    }

    /**
     * The lazy inject calls requireActivity on first access, which throws unless the fragment is
     * attached; onCreate is the first access.
     */
    private val mviView: VerificationView by inject { parametersOf(requireActivity() as AppCompatActivity) }
    private val bindings: AndroidBindings<VerificationView> by inject {
        parametersOf(this@VerificationFragment, user.entity)
    }

    // Stored in the fragment arguments under the property name; reading fails when it is missing.
    private var user: User by object : ReadWriteProperty<Fragment, User> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): User {
            // On API 33 and later the typed getParcelable is used. Older APIs use the untyped get
            // with a safe cast, so a value of the wrong type becomes null.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, User::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? User
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: User) {
            // Creates and attaches an empty Bundle when the fragment has no arguments yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    /**
     * setup runs before onCreateView asks the view for its layout.
     */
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
}
