/*
 * Sealed SharedEvent family that reports the results of image cropping.
 */
package ooo.just.common.sharedfeature.events

import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.entities.ImageType
import ooo.just.common.sharedfeature.SharedEvent

sealed class ImageCropSharedEvent(override val eventId: String): SharedEvent {
    /**
     * Carries the cropped image as a String, its ImageType and the ImageCropInitiator that started
     * the crop.
     */
    class ImageCropped(
        eventId: String,
        val croppedImage: String,
        val imageType: ImageType,
        val initiator: ImageCropInitiator
    ) : ImageCropSharedEvent(eventId)
}
