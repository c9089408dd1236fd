/*
 * Satisfies `PermissionsRepository` by passing fragment or activity permission requests straight
 * to the platform helper functions. It returns their `Observable<PermissionStatus>` streams
 * unchanged, adding no state or caching of its own.
 */
package ooo.just.data.repo

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

import io.reactivex.Observable

import ooo.just.common.platform.getActivityRequestPermissions
import ooo.just.common.platform.getFragmentRequestPermissions
import ooo.just.domain.common.PermissionStatus
import ooo.just.domain.repo.PermissionsRepository

class AppPermissionsRepository : PermissionsRepository {
	
	override fun getFragmentRequestPermissionsFromRepository(
			fragment: Fragment,
			permissions: Array<String>
	): Observable<PermissionStatus> = getFragmentRequestPermissions(fragment, permissions)
	
	/**
	 * Same delegation as the fragment variant, but for a `ComponentActivity` host.
	 */
	override fun getActivityRequestPermissionsFromRepository(
			componentActivity: ComponentActivity,
			permissions: Array<String>
	): Observable<PermissionStatus> = getActivityRequestPermissions(componentActivity, permissions)
}
