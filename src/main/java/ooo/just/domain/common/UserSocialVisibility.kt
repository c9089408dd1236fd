/*
 * Who may see a user's social details, read and written by Moshi as lowercase names. There is no
 * toString override, so toString gives the constant's name.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class UserSocialVisibility {

    @Json(name = ALL) All,
    @Json(name = CONTACTS) Contacts,
    @Json(name = ME) Me,
    @Json(name = MANAGERS) Managers,
    @Json(name = NOBODY) Nobody;

    companion object {
        private const val ME = "me"
        private const val CONTACTS = "contacts"
        private const val MANAGERS = "managers"
        private const val ALL = "all"
        private const val NOBODY = "nobody"
    }
}
