/*
 * fromCallable defers the anonymity read until subscription, runs it again on each subscribe, and
 * sends thrown exceptions as errors.
 */
package ooo.just.domain.usecases

import io.reactivex.Single
import javax.inject.Inject

import ooo.just.domain.repo.AuthRepository

class CheckAnonymityUseCase @Inject constructor(private val repo: AuthRepository) : UseCase {
    operator fun invoke(): Single<Boolean> = Single.fromCallable(repo::isAnonymous)
}
