/*
 * Builds the Retrofit instances that the app's network services use, and the call adapters they
 * share. BatchDataSource resolves one base URL. It lazily creates a standard OkHttp client and a
 * copy with longer timeouts, and wraps each in Retrofit with a lenient Gson converter.
 * LiveDataCallAdapterFactory turns a call into LiveData that sends the request once, when it is
 * first observed. RxErrorHandlingCallAdapterFactory delegates to the RxJava 2 adapters and turns
 * every stream error into a RetrofitException.
 */
package app.batch.factory

import app.data.network.response.ApiResponse
import androidx.lifecycle.LiveData
import app.data.network.retrofit.RetrofitException
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The Retrofit instances behind RemoteApiClient. Every service (the main API, chat, tests, the
 * graph API and event tracking) is reached at the one configured base URL; h() differs only in
 * its longer timeouts, for uploads and calls run synchronously.
 */
class BatchDataSource @JvmOverloads constructor(private val baseUrl: String = baseUrl()) {

    /**
     * Built on first use. Connects time out after 30 seconds, and reads and writes each after 60
     * seconds.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    private val api: Retrofit by lazy { build(client) }

    /**
     * newBuilder keeps the base client's connection pool and connect timeout, and raises only the
     * read and write limits to 180 seconds.
     */
    private val longRunning: Retrofit by lazy {
        build(
            client.newBuilder()
                .readTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        )
    }

    /**
     * baseUrl is fixed when the instance is constructed, so a later change to configuredBaseUrl
     * reaches only instances created afterwards. Retrofit asks the adapter factories in the order
     * they are added and uses the first one that does not return null.
     */
    private fun build(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
            .build()
    }

    /**
     * c, d, e, f and i all return the same instance, so they share one client, one base URL and
     * the same timeouts.
     */
    fun c(): Retrofit = api

    fun d(): Retrofit = api

    fun e(): Retrofit = api

    fun f(): Retrofit = api

    fun h(): Retrofit = longRunning

    fun i(): Retrofit = api

    companion object {
        /** System property that overrides the base URL, for tests and runs on another server. */
        const val BASE_URL_PROPERTY = "api.base.url"

        /**
         * Used only when neither the system property nor configuredBaseUrl holds a non-blank
         * value.
         */
        const val DEFAULT_BASE_URL = "http://127.0.0.1:18080/"

        private const val CONNECT_TIMEOUT_SECONDS = 30L
        private const val READ_TIMEOUT_SECONDS = 60L
        private const val LONG_TIMEOUT_SECONDS = 180L

        /** The base URL read from the app's settings at start-up. */
        @JvmStatic
        var configuredBaseUrl: String? = null

        /**
         * The system property is checked first, then configuredBaseUrl, then the default. A blank
         * string counts as absent, so a blank property falls through to the configured value.
         */
        @JvmStatic
        fun baseUrl(): String {
            val url = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
                ?: configuredBaseUrl?.takeIf { it.isNotBlank() }
                ?: DEFAULT_BASE_URL
            // Retrofit rejects a base URL whose path does not end in a slash, so one is appended
            // when it is missing. A value that already ends in one is returned as is.
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}

/**
 * Lets ApiService declare LiveData<ApiResponse<T>>: the call is sent when the LiveData first
 * becomes active and its one result is posted.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null for non-LiveData types lets Retrofit try the next factory. A LiveData that
     * does not hold a parameterised ApiResponse throws, because no adapter here can serve it. For
     * LiveData<ApiResponse<User>>, User is the body type handed to the converter.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(observableType) != ApiResponse::class.java || observableType !is ParameterizedType) {
            throw IllegalArgumentException("LiveData must hold ApiResponse<T>")
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

        override fun responseType(): Type = responseType

        /**
         * Each adapted call gets its own LiveData. The compareAndSet lets only the first
         * activation enqueue the request, so an observer that leaves and comes back does not send
         * it again.
         */
        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
            return object : LiveData<ApiResponse<R>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<R> {
                            override fun onResponse(call: Call<R>, response: Response<R>) {
                                // postValue may be called from any thread and delivers on the main
                                // thread. Success and failure each become an ApiResponse, so
                                // observers get one value for the call.
                                postValue(ApiResponse.create(response))
                            }

                            override fun onFailure(call: Call<R>, throwable: Throwable) {
                                postValue(ApiResponse.create(throwable))
                            }
                        })
                    }
                }
            }
        }
    }
}

/**
 * RxJava 2 adapter whose streams fail with RetrofitException (HTTP, network or unexpected), the
 * error type that the presenters' handlers read.
 */
class RxErrorHandlingCallAdapterFactory : CallAdapter.Factory() {

    /**
     * The stock RxJava 2 factory does the real adapting; this class only reshapes errors.
     */
    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        // Non-Rx return types get null, so another factory, such as Retrofit's built-in Call
        // support, can take them.
        if (rawType != Observable::class.java && rawType != Single::class.java && rawType != Maybe::class.java
            && rawType != Flowable::class.java && rawType != Completable::class.java) {
            return null
        }
        // The cast drops the element type. adapt recovers the stream kind by checking the runtime
        // type of what the wrapped adapter returns.
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>
        return RxCallAdapterWrapper(retrofit, wrapped)
    }

    private class RxCallAdapterWrapper(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        override fun responseType(): Type = wrapped.responseType()

        /**
         * onErrorResumeNext swaps only the error, leaving items and completion untouched. A result
         * that matches none of the five stream types is returned unchanged.
         */
        override fun adapt(call: Call<Any>): Any {
            return when (val adapted = wrapped.adapt(call)) {
                is Observable<*> -> adapted.onErrorResumeNext { t: Throwable -> Observable.error(asRetrofitException(t)) }
                is Single<*> -> adapted.onErrorResumeNext { t: Throwable -> Single.error(asRetrofitException(t)) }
                is Maybe<*> -> adapted.onErrorResumeNext { t: Throwable -> Maybe.error(asRetrofitException(t)) }
                is Flowable<*> -> adapted.onErrorResumeNext { t: Throwable -> Flowable.error(asRetrofitException(t)) }
                is Completable -> adapted.onErrorResumeNext { t: Throwable -> Completable.error(asRetrofitException(t)) }
                else -> adapted
            }
        }

        /**
         * An error that is already a RetrofitException passes through, so wrapping twice changes
         * nothing. HttpException becomes an HTTP error, and IOException becomes a network error.
         * Anything else counts as unexpected.
         */
        private fun asRetrofitException(throwable: Throwable): RetrofitException {
            return when (throwable) {
                is RetrofitException -> throwable
                is HttpException -> {
                    val response = throwable.response()
                    // The response may be null, and the safe calls then make the recorded URL null
                    // instead of throwing.
                    RetrofitException.httpError(response?.raw()?.request()?.url()?.toString(), response, retrofit)
                }
                is IOException -> RetrofitException.networkError(throwable)
                else -> RetrofitException.unexpectedError(throwable)
            }
        }
    }
}
