/*
 * Opens the Firebase messaging preferences file and fetches the BiometricViewModel scoped to a
 * fragment's activity or parent fragment.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import biometric.BiometricViewModel
import com.google.firebase.messaging.x_2

object ViewModelHelpers {
    fun getMessagingPrefs(context: Context): SharedPreferences {
        // Falls back to the given context when applicationContext is null.
        val safeContext = context.applicationContext ?: context
        return safeContext.getSharedPreferences(
            "com.google.firebase.messaging",
            Context.MODE_PRIVATE
        )
    }

    fun viewModelOf(fragment: Fragment, isActivity: Boolean): BiometricViewModel {
        var owner: HasDefaultViewModelProviderFactory? = null
        var storeOwner: ViewModelStoreOwner? = null

        if (isActivity) {
            // With isActivity, the activity is the owner; if it is null, or isActivity is false,
            // the parent fragment is tried next, and with neither the call throws.
            fragment.activity.also { activity ->
                owner = activity
                storeOwner = activity
            }
        }

        if (owner == null) {
            fragment.parentFragment.also { parent ->
                owner = parent
                storeOwner = parent
            }
        }

        val ownerFixed = owner ?: throw IllegalStateException("view model not found")

        // Set together with owner from the same object, so it is non-null whenever owner is.
        val storeOwnerFixed = storeOwner!!

        val provider = x_2(
            storeOwnerFixed.viewModelStore,
            ownerFixed.defaultViewModelProviderFactory,
            ownerFixed.defaultViewModelCreationExtras
        )

        val kClass = BiometricViewModel::class
        val id = ClassNames.qualifiedNameOf(kClass)

        require(value = id != null) {
            "Local and anonymous classes can not be ViewModels"
        }
        // The key is the default-key prefix plus the class's qualified name, so every call against
        // the same owner uses the same key.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$id"

        return provider.A(key, kClass) as BiometricViewModel
    }
}
