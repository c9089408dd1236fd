/*
 * A property delegate that holds a fragment's launcher for multiple-permission requests and turns
 * each result into a single PermissionStatus passed to the listener. The launcher is registered in
 * init. An observer on the fragment's own lifecycle, not its view lifecycle, registers it again on
 * ON_CREATE when it is unset. The observer clears the launcher and removes itself on ON_DESTROY.
 * After that, reading the delegated property throws, so launches are only possible between
 * construction and fragment destruction.
 */
package ooo.just.common.platform

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ooo.just.domain.common.PermissionStatus

class FragmentPermissionResultDelegate(
        private val fragment: Fragment,
        private val listener: (PermissionStatus) -> Unit
) : ReadOnlyProperty<Nothing?, ActivityResultLauncher<Array<String>>> {

    /**
     * Stays null only after ON_DESTROY; getValue refuses to return it while it is null.
     */
    private var permissionResult: ActivityResultLauncher<Array<String>>? = null

    init {
        // AndroidX rejects registration once a fragment is past creation, so the delegate must be
        // created during fragment initialization, typically as a field initializer.
        permissionResult =
                fragment.registerForActivityResult(
                        ActivityResultContracts.RequestMultiplePermissions()
                ) {
                    checkPermissions(fragment, it)
                }

        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // Avoids registering a second launcher when the one from init is still
                        // present.
                        if (permissionResult == null) {
                            permissionResult =
                                    fragment.registerForActivityResult(
                                            ActivityResultContracts.RequestMultiplePermissions()
                                    ) {
                                        checkPermissions(fragment, it)
                                    }
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Removing the observer and dropping the launcher on destroy releases
                        // both, and any later property read throws.
                        fragment.lifecycle.removeObserver(this)
                        permissionResult = null
                    }
                    else -> {

                    }
                }
            }
        })
    }

    private fun checkPermissions(fragment: Fragment, permissions: Map<String, Boolean>) {
        // Maps each permission to a status: a grant gives Granted; otherwise ShowRationale if the
        // fragment reports that a rationale should be shown; otherwise Denied.
        val resultStatus = permissions.entries.map { (permission, granted) ->
            when {
                granted -> {
                    PermissionStatus.Granted
                }
                fragment.shouldShowRequestPermissionRationale(permission) -> {
                    PermissionStatus.ShowRationale
                }
                else -> {
                    PermissionStatus.Denied
                }
            }
        }

        when {
            // The reduced outcome ranks Denied above ShowRationale above Granted. For example,
            // [Granted, Denied] reports Denied and [Granted, ShowRationale] reports ShowRationale.
            // An empty map contains nothing non-granted, so it reports Granted.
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
     * Throws IllegalStateException if the launcher was cleared on ON_DESTROY.
     */
    override fun getValue(thisRef: Nothing?, property: KProperty<*>): ActivityResultLauncher<Array<String>> {
        return permissionResult ?: throw IllegalStateException("Failed to Initialize Permission")
    }
}
