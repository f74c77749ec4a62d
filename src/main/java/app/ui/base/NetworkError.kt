package app.ui.base

import co.classplus.app.data.network.retrofit.RetrofitException

/**
 * Keeps the Retrofit failure both as a field and as the cause.
 */
class NetworkError(val retrofitException: RetrofitException) : Error(retrofitException)
