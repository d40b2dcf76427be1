package com.evratix.common.utils

object RegexUtils {
    // A mainland mobile number: 11 digits starting with 13 to 19.
    @JvmStatic
    fun isMobileExact(text: CharSequence?): Boolean = text != null && Regex("1[3-9]\\d{9}").matches(text)
}
