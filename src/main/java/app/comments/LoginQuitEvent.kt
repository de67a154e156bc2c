package app.comments

/**
 * Posted after a login (state true) or a logout (state false), with the login channel and whether
 * the account was just registered. isSuccess, isLogin, isLoginFlag and isLoggedIn() all read state;
 * isQuit and shouldFinish() are its opposite (a logout).
 */
class LoginQuitEvent(val state: Boolean, val loginMethod: String?, val isRegister: Boolean) {
    val isSuccess: Boolean
        get() = state

    val isLogin: Boolean
        get() = state

    val isLoginFlag: Boolean
        get() = state

    fun isLoggedIn(): Boolean = state

    val isQuit: Boolean
        get() = !state

    fun shouldFinish(): Boolean = !state

    /** The channel the user logged in with (empty on logout). */
    fun getUser(): String? = loginMethod
}
