/*
 * A parameterless singleton navigation event for leaving the image-crop screen.
 */
package ooo.just.features.imagecrop

import ooo.just.common.navigation.NavigationEvent

object ImageCropNavigateBack : NavigationEvent
