// Stand-in for Yandex MapKit's ImageProvider (com.yandex.runtime.image), an outside map SDK that
// no registry serves: the image of a placemark, which the app's providers draw themselves.
package com.yandex.runtime.image

import android.graphics.Bitmap

abstract class ImageProvider {

    abstract fun getId(): String

    abstract fun getImage(): Bitmap?
}
