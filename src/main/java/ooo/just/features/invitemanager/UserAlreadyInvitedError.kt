package ooo.just.features.invitemanager

/**
 * Will be thrown when invite was failed
 * because user`s request was already sent
 */
internal class UserAlreadyInvitedError : Throwable()
