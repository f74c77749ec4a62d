/*
 * Turns a Retrofit response or a thrown error into an ApiResponse that holds the status code, the
 * body and a wrapped error. ApiResponseUtils tests such a result for success.
 */
package app.data.network.response

import app.ui.base.WrappedException
import retrofit2.HttpException
import retrofit2.Response

/**
 * One finished request delivered through LiveData: the parsed body on success, otherwise the
 * error that ended it.
 */
class ApiResponse<T> private constructor(
    val code: Int,
    val data: T?,
    val error: Error?
) {

    companion object {
        /**
         * A successful response keeps its body and a null error; any other status keeps no body
         * and wraps an HttpException built from the response.
         */
        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                ApiResponse(response.code(), response.body(), null)
            } else {
                ApiResponse(response.code(), null, WrappedException(HttpException(response)))
            }
        }

        fun <T> create(throwable: Throwable): ApiResponse<T> {
            // Code -1 marks a failure that has no HTTP response, and a Throwable that is not an
            // Exception is first wrapped in a RuntimeException.
            val exception = throwable as? Exception ?: RuntimeException(throwable)
            return ApiResponse(-1, null, WrappedException(exception))
        }
    }
}

object ApiResponseUtils {

    @JvmStatic
    fun isSuccess(response: ApiResponse<*>): Boolean {
        // Success needs both no error and a code from 200 to 299, so a result built from a
        // Throwable, with code -1, is never a success.
        return response.error == null && response.code in 200..299
    }
}
