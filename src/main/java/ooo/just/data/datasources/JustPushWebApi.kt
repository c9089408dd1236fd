package ooo.just.data.datasources

import io.reactivex.Completable
import ooo.just.data.entities.push.CreatePushRequest
import ooo.just.data.entities.push.RegisterDeviceRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit interface for push: registering or unregistering a device, updating its FCM token and
 * sending a push with an idempotency key.
 */
interface JustPushWebApi {

    @POST("register-device")
    fun registerDevice(@Body body: RegisterDeviceRequest): Completable

    /**
     * The token is put into the deviceId path segment and URL-encoded.
     */
    @DELETE("unregister-device/{deviceId}")
    fun unregisterDevice(@Path("deviceId") deviceToken: String): Completable

    @POST("update-fcm-token")
    fun updateFCMToken(@Body body: RegisterDeviceRequest): Completable

    @POST("push")
    fun sendPush(@Body push: CreatePushRequest, @Header("Idempotency-Key") idempotencyKey: String): Completable
}
