/*
 * Requests runtime permissions from either a ComponentActivity or a Fragment host and streams
 * PermissionStatus values, so one request may emit several statuses.
 */
package ooo.just.domain.repo

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import ooo.just.domain.common.PermissionStatus

interface PermissionsRepository {

    fun getActivityRequestPermissionsFromRepository(
        componentActivity: ComponentActivity, permissions: Array<String>
    ): Observable<PermissionStatus>

    fun getFragmentRequestPermissionsFromRepository(
        fragment: Fragment, permissions: Array<String>
    ): Observable<PermissionStatus>
}
