/*
 * Small null-safe checks on flags and user types; JvmName lets Java call them as static methods of
 * CommonHelpers.
 */
@file:JvmName("CommonHelpers")

package app.ui.common.util

import app.chat.enums.AppHelper
import app.data.network.retrofit.RetrofitException
import retrofit2.Response

fun Boolean?.booleanToVisibility(): Int = booleanToVisibility(this)

fun getVisibility(visible: Boolean?): Int = booleanToVisibility(visible)

/**
 * Null never counts as YES here or as NO in isFlagNo, but it does count as invalid in isInvalid.
 */
fun isYes(flag: Int?): Boolean = flag != null && flag == AppHelper.Tristate.YES.value

fun isFlagNo(flag: Int?): Boolean = flag != null && flag == AppHelper.Tristate.NO.value

fun isInvalid(value: Int?): Boolean = value == null || value == AppHelper.Tristate.INVALID.value

/**
 * INVALID is widened to Long for the comparison, and null counts as invalid.
 */
fun Long?.isInvalidLong(): Boolean = this == null || this == AppHelper.Tristate.INVALID.value.toLong()

fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/**
 * Null matches neither role and gives false.
 */
fun isGuestOrTutor(userType: Int?): Boolean =
    userType == AppHelper.UserRole.GUEST.value || userType == AppHelper.UserRole.TUTOR.value

/** A user type that is not set counts as invalid. */
fun isGuestOrInvalid(userType: Int?): Boolean =
    userType == null || userType == AppHelper.UserRole.GUEST.value || userType == AppHelper.Tristate.INVALID.value

fun <T> responseToException(response: Response<T>?): RetrofitException? = response.responseToException()
