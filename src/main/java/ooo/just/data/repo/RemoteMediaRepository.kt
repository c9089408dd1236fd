/*
 * Uploads a local image file to the backend as a multipart part and deletes uploaded images by id.
 * The upload response is mapped to a MediaPhotoEntity. Both calls log errors under one tag and
 * pass them on to the subscriber.
 */
package ooo.just.data.repo

import android.util.Log

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import ooo.just.data.datasources.JustWebApi
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.repo.MediaRepository

class RemoteMediaRepository(
        private val backend: JustWebApi
) : MediaRepository {

    /**
     * image is treated as a file path. The part always carries the file name avatar.png and the
     * multipart/form-data media type, whatever the real file is. asRequestBody reads the file only
     * when the request body is written, not when this method runs.
     */
    override fun uploadImage(image: String): Single<MediaPhotoEntity> =
            File(image)
                    .let { file ->
                        backend
                                .uploadImage(
                                        MultipartBody.Part.createFormData(
                                                PART_NAME,
                                                FILE_NAME,
                                                file.asRequestBody(MULTIPART_FORM_DATA.toMediaTypeOrNull())
                                        )
                                )
                    }
                    .map { it.entity }
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    override fun deleteImage(imageId: String): Completable =
            backend
                    .deleteImage(imageId)
                    .doOnError { error -> Log.e(ERROR_TAG, error.message ?: Log.getStackTraceString(error)) }

    private companion object {

        const val ERROR_TAG = "MediaRepository"

        /**
         * File name sent with every upload, regardless of the local file's name or format.
         */
        const val FILE_NAME = "avatar.png"

        /**
         * Form-data field name under which the image part is sent.
         */
        const val PART_NAME = "file"

        const val MULTIPART_FORM_DATA = "multipart/form-data"
    }

}
