/*
 * Runs ImageCropFragment in a Robolectric activity, with Koin providing a real LocalFileRepository
 * behind SaveCroppedImageUseCase, a shared-event bus and a recording coordinator. The test writes
 * a 200 by 150 PNG into the cache directory and opens the fragment on its file Uri, tagged with
 * the profile event id. It then polls, clicking Apply until an ImageCropped event arrives or ten
 * seconds pass. Finally it checks that the cropped file is not empty and that exactly one back
 * navigation was sent.
 */
package ooo.just.features.imagecrop

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.entities.ImageType
import ooo.just.common.navigation.NavigationEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ImageCropSharedEvent
import ooo.just.data.repo.LocalFileRepository
import ooo.just.domain.usecases.remoteimage.SaveCroppedImageUseCase
import ooo.just.features.recordingCoordinator
import ooo.just.features.resumedScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ImageCropFragmentTest {

    /**
     * Stops Koin so the next test can start its own container.
     */
    @After
    fun stop() = stopKoin()

    /** A picked image loads into the crop area; Apply saves the crop and hands its file back to the profile. */
    @Test
    fun appliedCropIsSavedAndHandedBack() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A blank RGB image written with ImageIO gives the crop view a real file to decode.
        val image = File(context.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "png", it) }
        val sharedFeature = SharedFeature()
        val navigation = mutableListOf<NavigationEvent>()
        val files = LocalFileRepository(context, context.getSystemService(ClipboardManager::class.java), "")
        startKoin {
            modules(imageCropModule, module {
                single { sharedFeature }
                single { recordingCoordinator(navigation) }
                // Receives the initiator, image type and path, and builds a feature that saves
                // through the real file repository.
                factory { (initiator: ImageCropInitiator, imageType: ImageType, imagePath: String) ->
                    ImageCropFeature(ImageCropFeature.State(initiator, imageType, imagePath), SaveCroppedImageUseCase(files))
                }
            })
        }
        val cropped = mutableListOf<ImageCropSharedEvent.ImageCropped>()
        // Listens on profile, the same id given to newInstance; each event is cast to
        // ImageCropped, so any other kind fails the test.
        sharedFeature.setSharedEventListener("profile", resumedScreen()) { _, event -> cropped += event as ImageCropSharedEvent.ImageCropped }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ImageCropFragment.newInstance("profile", ImageCropInitiator.UserProfile, ImageType.Avatar, Uri.fromFile(image).toString()))
            .commitNow()

        // The image loads on the crop library's own thread; Apply does nothing until it is there.
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass waits 50 ms, flushes the main looper and retries Apply, stopping at the first
        // ImageCropped or at the deadline.
        while (cropped.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.fab_imagecrop_apply).performClick()
        }

        // single() fails if no crop or several crops were delivered, and the file must contain
        // bytes.
        assertTrue(File(cropped.single().croppedImage).length() > 0)
        // Apply navigates back exactly once.
        assertEquals(listOf<NavigationEvent>(ImageCropNavigateBack), navigation)
    }
}
