package j.l.a

import android.util.Log

object g_2 {
    @JvmStatic
    fun o(msg: String) {
        Log.d("thinkcar", msg)
    }
}
