/*
 * Phases of the progress circle: a live session, an upload in progress, and a server calculation
 * that has finished.
 */
package ooo.just.features.miningactivity

enum class CircleState {
    Mining,
    Loading,
    UploadDataFromBackend
}
