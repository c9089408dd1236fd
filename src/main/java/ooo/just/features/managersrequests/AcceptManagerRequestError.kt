package ooo.just.features.managersrequests

/**
 * The server refused the invitation (400): it is no longer valid.
 */
class AcceptManagerRequestError : Throwable()
