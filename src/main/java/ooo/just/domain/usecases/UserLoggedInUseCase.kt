/*
 * Exposes the auth repository's stream of auth events and returns it unchanged for callers to
 * subscribe to.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.common.AuthEvent
import ooo.just.domain.repo.AuthRepository

class UserLoggedInUseCase(private val repo: AuthRepository) : UseCase {
    
    operator fun invoke(): Observable<AuthEvent> = repo.userLoggedIn()
    
}
