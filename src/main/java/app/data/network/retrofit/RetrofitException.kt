/*
 * Describes a failed Retrofit call as one of three kinds (HTTP, network or unexpected). Instances
 * are built only through the companion factories, because the constructor is private. Many
 * accessors give the same values under different names: every code variant returns the response
 * status or -1, and both message accessors parse the error body once, lazily, as JSON. handleError
 * passes 401 HTTP errors to one listener held in the companion object, and that listener must be
 * set beforehand for the callback to fire.
 */
package app.data.network.retrofit

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitException private constructor(
    message: String?,
    val url: String?,
    val response: Response<*>?,
    val kind: Kind,
    exception: Throwable?,
    val retrofit: Retrofit?
) : RuntimeException(message, exception) {

    enum class Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    /**
     * The JvmName annotations keep the property getters from clashing on the JVM with the explicit
     * getCode and getStatusCode functions.
     */
    val code: Int
        /**
         * Network and unexpected errors carry no response, so their code is -1; an HTTP 404 gives
         * 404.
         */
        @JvmName("httpStatusCode") get() = response?.code() ?: -1

    fun getCode(): Int = code

    val statusCode: Int
        @JvmName("statusCodeValue") get() = code

    fun getStatusCode(): Int = code

    fun statusCode(): Int = code

    val errorCode: Int
        get() = code

    val httpCode: Int
        get() = code

    val isHttpError: Boolean
        get() = kind == Kind.HTTP

    val isNetworkError: Boolean
        get() = kind == Kind.NETWORK

    val isNoInternetError: Boolean
        get() = isNetworkError

    fun canRetry(): Boolean = isNetworkError

    val errorMsg: String?
        get() = errorMessage

    /**
     * Parsed once, on first use. The error body stream can be consumed only once, so caching the
     * parsed object lets repeated errorMessage calls return the same result.
     */
    private val errorBody: JsonObject? by lazy { readErrorBody() }

    fun getErrorMessage(): String? = errorMessage

    val errorMessage: String?
        @JvmName("errorMessageValue") get() {
            // Tries "message", then "error", then "errorMessage", and returns the first that holds
            // a JSON primitive. For example, {"message":{},"error":"bad"} yields "bad" because the
            // object under "message" is skipped.
            val body = errorBody ?: return null
            for (key in arrayOf("message", "error", "errorMessage")) {
                val value = body.get(key)
                if (value != null && value.isJsonPrimitive) {
                    return value.asString
                }
            }
            return null
        }

    val canRefreshToken: Boolean
        get() = isHttpError && code == HttpURLConnection.HTTP_UNAUTHORIZED && url?.contains(REFRESH_TOKEN_PATH) != true

    fun isAuthError(): Boolean = isHttpError && code == HttpURLConnection.HTTP_UNAUTHORIZED

    fun isTokenExpired(): Boolean = canRefreshToken

    fun handle(): Boolean = handleError()

    fun handleUnauthorized(): Boolean = handleError()

    fun handleError(): Boolean {
        // Returns false without notifying for anything but a 401 HTTP error. For a 401 it calls
        // the listener if one is set, and returns true even when none is.
        if (!isAuthError()) return false
        unauthorizedListener?.onUnauthorized(this)
        return true
    }

    private fun readErrorBody(): JsonObject? {
        // Returns null when there is no response or error body, when parsing throws, or when the
        // JSON is not an object, such as an array or a bare string.
        val body = response?.errorBody() ?: return null
        return try {
            val element = JsonParser.parseString(body.string())
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: Exception) {
            null
        }
    }

    fun interface UnauthorizedListener {
        fun onUnauthorized(exception: RetrofitException)
    }

    companion object {
        private const val REFRESH_TOKEN_PATH = "refreshAccessToken"

        /**
         * Shared by every instance, so handleError calls whatever listener is set at that moment.
         */
        @JvmStatic
        var unauthorizedListener: UnauthorizedListener? = null

        @JvmStatic
        fun httpError(url: String?, response: Response<*>?, retrofit: Retrofit?): RetrofitException {
            // The message is the code and the reason phrase, for example "401 Unauthorized", or
            // null when there is no response.
            val message = if (response == null) null else "${response.code()} ${response.message()}"
            return RetrofitException(message, url, response, Kind.HTTP, null, retrofit)
        }

        @JvmStatic
        fun networkError(exception: IOException): RetrofitException {
            // Keeps the IOException as the cause and reuses its message; no URL or response is
            // recorded.
            return RetrofitException(exception.message, null, null, Kind.NETWORK, exception, null)
        }

        @JvmStatic
        fun unexpectedError(exception: Throwable?): RetrofitException {
            return RetrofitException(exception?.message, null, null, Kind.UNEXPECTED, exception, null)
        }

        /**
         * create, asHttpError, asNetworkError and asUnexpectedError only forward to the three
         * factories above.
         */
        @JvmStatic
        fun create(url: String?, response: Response<*>?, retrofit: Retrofit?): RetrofitException =
            httpError(url, response, retrofit)

        @JvmStatic
        fun asHttpError(url: String?, response: Response<*>?, retrofit: Retrofit?): RetrofitException =
            httpError(url, response, retrofit)

        @JvmStatic
        fun asNetworkError(exception: IOException): RetrofitException = networkError(exception)

        @JvmStatic
        fun asUnexpectedError(exception: Throwable?): RetrofitException = unexpectedError(exception)
    }
}
