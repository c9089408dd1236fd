/*
 * Names the five lifecycle changes of an ad, from creation to deletion.
 */
package ooo.just.domain.entities.ads

enum class AdsNotification {
    Created,
    Updated,
    Published,
    RemovedFromPublication,
    Deleted
}
