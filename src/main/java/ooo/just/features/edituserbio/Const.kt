/*
 * The largest allowed biography length for the edit bio feature.
 */
package ooo.just.features.edituserbio

internal const val MAX_BIO_LENGTH = 10000
