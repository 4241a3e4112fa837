package http

import okhttp3.Request

/** Adjusts a request before it is sent (androidx.room.w_2 case 28 then sets "Connection: close"). */
fun interface RequestCustomizer {
    operator fun invoke(builder: Request.Builder)
}
