/*
 * Supplies a CartViewModel built from the held Context, whatever ViewModel class is requested.
 */
package app.cart

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContextViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CartViewModel(context) as T
}
