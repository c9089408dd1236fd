package ooo.just.justapp.authentication

/**
 * File-private, so only code in this file reads this label.
 */
private const val AUTH_TOKEN_LABEL = "Just Account"
