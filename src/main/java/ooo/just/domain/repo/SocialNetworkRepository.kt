/*
 * Each social login returns a Maybe, which can complete without a user as well as emit one or
 * fail.
 */
package ooo.just.domain.repo

import io.reactivex.Maybe
import ooo.just.domain.entities.SocialNetworkUserEntity

interface SocialNetworkRepository {

    fun logInToFacebookAccount(): Maybe<SocialNetworkUserEntity>

    fun logInToGoogleAccount(): Maybe<SocialNetworkUserEntity>

    fun logInToVkAccount(): Maybe<SocialNetworkUserEntity>
}
