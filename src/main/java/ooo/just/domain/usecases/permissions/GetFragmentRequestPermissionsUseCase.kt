/*
 * Fragment counterpart of the activity permission use case: hands the Fragment and permission
 * array unchanged to PermissionsRepository and returns its Observable of PermissionStatus values.
 */
package ooo.just.domain.usecases.permissions

import androidx.fragment.app.Fragment

import io.reactivex.Observable

import ooo.just.domain.common.PermissionStatus
import ooo.just.domain.repo.PermissionsRepository
import ooo.just.domain.usecases.UseCase

class GetFragmentRequestPermissionsUseCase(
    private val permissionsRepository: PermissionsRepository
) : UseCase {

    operator fun invoke(fragment: Fragment, permissions: Array<String>): Observable<PermissionStatus> {
        return permissionsRepository.getFragmentRequestPermissionsFromRepository(fragment,
            permissions
        )
    }

}
