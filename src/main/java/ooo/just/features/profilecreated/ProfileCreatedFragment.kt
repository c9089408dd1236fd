/*
 * Shows the profile-created screen in Compose, built from a role and an optional discipline kept
 * in the fragment's argument Bundle through two property delegates. newInstance writes those
 * arguments, and onCreate sends a registration-completed event. The Done callback sends the
 * subscription state to the coordinator and then a shared event. The subscription check is lazy,
 * so it runs on the first Done tap, not when the fragment is created.
 */
package ooo.just.features.profilecreated

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.MainXMPPSharedEvent
import ooo.just.composeui.fragment.FragmentComposeCore
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Role
import ooo.just.domain.usecases.appsflyer.AppsFlyerRegistrationCompletedEventSendUseCase
import ooo.just.domain.usecases.billing.IsSubscriptionExistUseCase
import org.koin.android.ext.android.inject

class ProfileCreatedFragment: FragmentComposeCore() {

    private val coordinator: Coordinator by inject()
    private val sharedFeature: SharedFeature by inject()

    private val isSubscriptionExistUseCase: IsSubscriptionExistUseCase by inject()
    private val appsFlyerRegistrationCompletedEventSendUseCase: AppsFlyerRegistrationCompletedEventSendUseCase by inject()

    /**
     * Stored under the key "userRole"; reading it before newInstance has set it makes
     * requireNotNull throw.
     */
    private var userRole by argumentNotNull<Role>()
    /**
     * Stored under the key "disciplineType"; a missing key reads as null.
     */
    private var disciplineType: DisciplineType? by argument(null)

    //cache the value on first access so it stays the same while the screen is shown
    private val haveSubscription: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // blockingGet holds the calling thread until the use case yields a value. NONE adds no
        // locking, so this must only be read from one thread.
        isSubscriptionExistUseCase.invoke().blockingGet()
    }

    companion object {
        /**
         * Arguments are set on the new instance before it is returned, so they are already in
         * place when the view first reads them.
         */
        fun newInstance(userRole: Role, disciplineType: DisciplineType?) =
            ProfileCreatedFragment().also {
                it.userRole = userRole
                it.disciplineType = disciplineType
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on the first creation, not after recreation.
        if (savedInstanceState == null) {
            appsFlyerRegistrationCompletedEventSendUseCase()
        }
    }

    @Composable
    override fun SetContentView() {
        ProfileCreatedView(userRole, disciplineType) {
            // The navigation event goes out before the shared event, and the subscription check
            // first runs on this line.
            coordinator.accept(DoneClicked(haveSubscription))
            sharedFeature.accept(MainXMPPSharedEvent("event_id:main_activity_module_to_xmpp"))
        }
    }

}

// Fragment argument that must be set before it is read
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // From API 33 on, the typed getParcelable is used. Older releases use the untyped get with
        // a safe cast, so a value of the wrong type reads as null.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? T
            }
            // Throws IllegalArgumentException when the key is missing or the cast gave null.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Creates and attaches a Bundle on the first write, so later keys go into the same
            // Bundle.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

// Optional fragment argument; a null value removes the key
private inline fun <reified T : Any> argument(default: T?): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, T::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? T
            }
            // A missing or wrongly typed value gives the default, which is null for
            // disciplineType.
            return value ?: default
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            if (value != null) {
                arguments.put(property.name, value)
            } else {
                // The key is removed rather than holding null, so getValue falls back to the
                // default.
                arguments.remove(property.name)
            }
        }
    }
