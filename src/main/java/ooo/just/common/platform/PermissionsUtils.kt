/*
 * Wraps Android runtime-permission requests from a fragment or an activity as RxJava Observables.
 * Each subscription gets a launcher from a delegate, launches it with the given permission array
 * and passes each PermissionStatus the delegate reports to the subscriber. The request starts when
 * the Observable is subscribed, not when it is built.
 */
package ooo.just.common.platform

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlin.properties.ReadOnlyProperty
import ooo.just.domain.common.PermissionStatus

fun getFragmentRequestPermissions(fragment: Fragment, permissions: Array<String>): Observable<PermissionStatus> = Observable.create { emitter: ObservableEmitter<PermissionStatus> ->

    val permissionsLauncher by fragment.requestPermissionsLauncher {
        // The result can arrive after the subscriber has gone, so it is dropped once the emitter
        // is disposed.
        emitter.takeIf { !emitter.isDisposed }?.onNext(it)
    }
    permissionsLauncher.launch(permissions)
}

fun getActivityRequestPermissions(componentActivity: ComponentActivity, permissions: Array<String>): Observable<PermissionStatus> = Observable.create { emitter: ObservableEmitter<PermissionStatus> ->

    val permissionsLauncher by componentActivity.requestPermissionsLauncher {
        emitter.takeIf { !emitter.isDisposed }?.onNext(it)
    }
    permissionsLauncher.launch(permissions)
}

/**
 * The Nothing? receiver type lets this delegate back a local val declared with by.
 */
private fun Fragment.requestPermissionsLauncher(listener: (PermissionStatus) -> Unit): ReadOnlyProperty<Nothing?, ActivityResultLauncher<Array<String>>> =
    FragmentPermissionResultDelegate(this, listener)

private fun ComponentActivity.requestPermissionsLauncher(listener: (PermissionStatus) -> Unit): ReadOnlyProperty<Nothing?, ActivityResultLauncher<Array<String>>> =
    ActivityPermissionResultDelegate(this, listener)
