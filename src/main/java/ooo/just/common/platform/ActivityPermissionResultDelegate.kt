/*
 * A property delegate that holds an activity's launcher for multiple-permission requests and
 * reduces each result to one PermissionStatus for the listener. The launcher is registered at
 * construction time. A lifecycle observer registers it again on ON_CREATE if it is unset, and
 * clears it on ON_DESTROY, when the observer also detaches. Reading the delegated property while
 * the launcher is cleared throws.
 */
package ooo.just.common.platform

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.PermissionStatus

internal class ActivityPermissionResultDelegate(
    private val componentActivity: ComponentActivity,
    private val listener: (PermissionStatus) -> Unit
) : ReadOnlyProperty<Nothing?, ActivityResultLauncher<Array<String>>> {

    /**
     * Null once ON_DESTROY has run; getValue throws while it is null.
     */
    private var permissionResult: ActivityResultLauncher<Array<String>>? = null

    init {
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so the
        // delegate has to be built early, for example as a property initializer.
        permissionResult =
            componentActivity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                checkPermissions(componentActivity, it)
            }

        componentActivity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // Skips a second registration when the init block has already set the
                        // launcher.
                        if (permissionResult == null) {
                            permissionResult =
                                componentActivity.registerForActivityResult(
                                    ActivityResultContracts.RequestMultiplePermissions()
                                ) {
                                    checkPermissions(componentActivity, it)
                                }
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Detaching stops callbacks from a destroyed lifecycle, and clearing the
                        // launcher makes later reads fail fast.
                        componentActivity.lifecycle.removeObserver(this)
                        permissionResult = null
                    }
                    else -> {

                    }
                }
            }
        })
    }

    private fun checkPermissions(componentActivity: ComponentActivity, permissions: Map<String, Boolean>) {
        // Each permission gets its own status: granted first, then ShowRationale if the activity
        // would show a rationale for it, otherwise Denied.
        val resultStatus = permissions.entries.map { (permission, granted) ->
            when {
                granted -> PermissionStatus.Granted
                componentActivity.shouldShowRequestPermissionRationale(permission) -> PermissionStatus.ShowRationale
                else -> PermissionStatus.Denied
            }
        }

        when {
            // The combined result gives Denied precedence over ShowRationale, and ShowRationale
            // over Granted. For example, [Granted, ShowRationale] reports ShowRationale and
            // [ShowRationale, Denied] reports Denied. An empty result map has no non-granted
            // entry, so it reports Granted.
            resultStatus.any { it !is PermissionStatus.Granted } -> when {
                resultStatus.any { it is PermissionStatus.Denied } -> {
                    listener(PermissionStatus.Denied)
                }
                resultStatus.any { it is PermissionStatus.ShowRationale } -> {
                    listener(PermissionStatus.ShowRationale)
                }
                else -> {
                    listener(PermissionStatus.Denied)
                }
            }
            else -> listener(PermissionStatus.Granted)
        }
    }

    /**
     * Fails with IllegalStateException when read after ON_DESTROY has cleared the launcher.
     */
    override fun getValue(thisRef: Nothing?, property: KProperty<*>): ActivityResultLauncher<Array<String>> {
        return permissionResult ?: throw IllegalStateException("Failed to Initialize Permission")
    }
}
