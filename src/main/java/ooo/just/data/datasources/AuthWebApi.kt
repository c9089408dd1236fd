/*
 * Retrofit interface for the auth server: starting a phone call, sending SMS or email codes,
 * checking those codes or a Facebook, VK or Google id, and getting, refreshing or revoking OAuth
 * tokens. Each method is a cold RxJava source, so a request goes out only when subscribed, and
 * each new subscription sends it again. Completable methods report only success or failure; Single
 * methods also deliver the parsed body.
 */
package ooo.just.data.datasources

import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.data.entities.CallPhoneRequest
import ooo.just.data.entities.CallPhoneResponse
import ooo.just.data.entities.EmailCodeCheckRequest
import ooo.just.data.entities.EmailCodeRequest
import ooo.just.data.entities.EmailCodeResponse
import ooo.just.data.entities.FacebookIdCheckRequest
import ooo.just.data.entities.GetTokenByEmailData
import ooo.just.data.entities.GetTokenByFacebookData
import ooo.just.data.entities.GetTokenByGoogleData
import ooo.just.data.entities.GetTokenByPhoneData
import ooo.just.data.entities.GetTokenByVkData
import ooo.just.data.entities.GetTokenResponse
import ooo.just.data.entities.GoogleIdCheckRequest
import ooo.just.data.entities.SmsCodeCheckRequest
import ooo.just.data.entities.SmsCodeRequest
import ooo.just.data.entities.SmsCodeResponse
import ooo.just.data.entities.VkIdCheckRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthWebApi {

    @POST("make-call")
    fun makeCall(@Body call: CallPhoneRequest): Single<CallPhoneResponse>

    @POST("sms-send")
    fun sendSms(@Body sms: SmsCodeRequest): Single<SmsCodeResponse>

    /**
     * Completable check calls drop any response body; a non-2xx status arrives as an error.
     */
    @POST("sms-check")
    fun checkSmsCode(@Body parameters: SmsCodeCheckRequest): Completable

    @POST("email-send")
    fun sendEmail(@Body data: EmailCodeRequest): Single<EmailCodeResponse>

    @POST("email-check")
    fun checkEmailCode(@Body data: EmailCodeCheckRequest): Completable

    @POST("facebook-id-check")
    fun checkFacebookId(@Body account: FacebookIdCheckRequest): Completable

    @POST("vk-id-check")
    fun checkVkId(@Body data: VkIdCheckRequest): Completable

    @POST("google-id-check")
    fun checkGoogleId(@Body data: GoogleIdCheckRequest): Completable

    /**
     * All five token methods post to the same oauth/token path and differ only in body type, so
     * the serialized body alone carries the kind of proof.
     */
    @POST("oauth/token")
    fun getAccessTokenByPhone(@Body code: GetTokenByPhoneData): Single<GetTokenResponse>

    @POST("oauth/token")
    fun getAccessTokenByEmail(@Body code: GetTokenByEmailData): Single<GetTokenResponse>

    @POST("oauth/token")
    fun getAccessTokenByFacebook(@Body code: GetTokenByFacebookData): Single<GetTokenResponse>

    @POST("oauth/token")
    fun getAccessTokenByVk(@Body code: GetTokenByVkData): Single<GetTokenResponse>

    @POST("oauth/token")
    fun getAccessTokenByGoogle(@Body code: GetTokenByGoogleData): Single<GetTokenResponse>

    /**
     * The string is sent unchanged as the Authorization header value, so any scheme prefix must
     * already be in it; both revoke calls below take their header the same way.
     */
    @POST("oauth/refresh")
    fun refreshToken(@Header("Authorization") refreshToken: String): Single<GetTokenResponse>

    @POST("oauth/revoke/access-token")
    fun revokeAccessToken(@Header("Authorization") accessToken: String): Completable

    @POST("oauth/revoke/refresh-token")
    fun revokeRefreshToken(@Header("Authorization") accessToken: String): Completable
}
