/*
 * Photo record whose optional thumbnail is itself a MediaPhotoEntity, so thumbnails can nest.
 */
package ooo.just.domain.entities

data class MediaPhotoEntity(
    val id: String,
    val location: String,
    val thumb: MediaPhotoEntity?
) : Entity
