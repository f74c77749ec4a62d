/*
 * Lists auth flows, each carrying a lowercase string alias; only signup exists.
 */
package app.ui.base

enum class AuthType(val alias: String) {
	SIGNUP("signup");
}
