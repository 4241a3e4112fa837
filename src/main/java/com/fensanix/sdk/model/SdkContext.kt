package com.fensanix.sdk.model

import android.content.Context

/** The application context as the chat library holds it. */
class SdkContext(val appContext: Context)
