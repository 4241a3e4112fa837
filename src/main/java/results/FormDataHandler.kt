package results

import forms.FormData

/**
 * Shows one notification of the app root (androidx.lifecycle.r_2 case 28: AppContent's toast
 * state and its message host).
 */
interface FormDataHandler {
    fun handle(data: FormData)
}
