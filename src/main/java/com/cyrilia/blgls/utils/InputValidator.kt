package com.cyrilia.blgls.utils

/**
 * Checks typed input before it is sent to the server.
 */
object InputValidator {

    /**
     * Invite codes are 4 to 20 letters or digits; anything else (blank, spaces, symbols) is refused
     * before a request is made.
     */
    private val INVITE_CODE = Regex("^[A-Za-z0-9]{4,20}$")

    fun isValid(code: String?): Boolean {
        // Null fails; matches needs the whole string to fit, so "ab12 " with a trailing space
        // fails.
        return code != null && INVITE_CODE.matches(code)
    }
}
