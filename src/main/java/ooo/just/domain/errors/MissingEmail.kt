/*
 * Message-less error class; each throw creates a fresh instance and stack trace.
 */
package ooo.just.domain.errors

class MissingEmail : Throwable()
