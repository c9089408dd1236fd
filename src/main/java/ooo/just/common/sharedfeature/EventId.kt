/*
 * Shared events and their listeners are keyed by this plain string.
 */
package ooo.just.common.sharedfeature

typealias EventId = String
