/*
 * Read-only endpoint and connection settings for auth, API, search, XMPP and Socket.IO, supplied
 * by implementing classes.
 */
package ooo.just.common

interface RemoteConfig {
    val authUrl: String
    val apiUrl: String
    val searchUrl: String
    val removeFirstPathSegment: Boolean
    val xmppDomain: String
    val xmppHost: String
    val socketioAddress: String
    val socketioPath: String
}
