/*
 * Error carrying a RetrofitException, kept both as its cause and as a property.
 */
package app.ui.base

import app.data.network.retrofit.RetrofitException

class NetworkError(val retrofitException: RetrofitException?) : Error(retrofitException)
