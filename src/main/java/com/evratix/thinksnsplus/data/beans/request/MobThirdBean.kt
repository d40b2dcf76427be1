package com.evratix.thinksnsplus.data.beans.request

// What a platform's sign-in hands over.
data class MobThirdBean(var platform: String = "", var userId: String = "")
