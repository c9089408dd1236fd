/*
 * Reads the user's alias and id from AuthRepository on every property access, and passes its
 * access token through, including any IOException.
 */
package ooo.just.data

import java.io.IOException
import ooo.just.domain.repo.AuthRepository

class JustUser(private val authRepo: AuthRepository) {

    val alias: String
        get() = authRepo.getAlias()

    val userId: String
        get() = authRepo.getUserId()

    @Throws(IOException::class)
    fun getAccessToken(): String = authRepo.getAccessToken()
}
