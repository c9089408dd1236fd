/*
 * Requests the given permissions through PermissionsRepository on behalf of a ComponentActivity,
 * passing both arguments unchanged and returning the repository's Observable, whose type allows
 * several PermissionStatus emissions rather than one.
 */
package ooo.just.domain.usecases.permissions

import androidx.activity.ComponentActivity

import io.reactivex.Observable

import ooo.just.domain.common.PermissionStatus
import ooo.just.domain.repo.PermissionsRepository
import ooo.just.domain.usecases.UseCase

class GetActivityRequestPermissionsUseCase(
    private val permissionsRepository: PermissionsRepository
) : UseCase {

    operator fun invoke(componentActivity: ComponentActivity, permissions: Array<String>): Observable<PermissionStatus> {
        return permissionsRepository.getActivityRequestPermissionsFromRepository(componentActivity,
            permissions
        )
    }

}
