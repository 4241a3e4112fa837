package app.util2

import app.cert.initialized
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Stores a form value on the device under [key] in the same encrypted "savedValue" preferences that
 * loadSavedValue reads; a null value removes the key instead of storing null.
 */
suspend fun putOrRemoveString(key: String, stringValue: String?) {
    // Requires prior initialisation and an application context, otherwise this throws.
    check(initialized) { "GxInitializer not initialized" }

    val context = AndroidGxDirectoryProvider.appContext
        ?: error("AndroidGxDirectoryProvider.init(context) должен быть вызван в Application.onCreate()")

    val builder = MasterKey.Builder(context)
    builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
    val masterKey = builder.build()
    val prefs = EncryptedSharedPreferences.create(
        context, "savedValue", masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
    val editor = prefs.edit()
    if (stringValue != null) {
        editor.putString(key, stringValue)
    } else {
        editor.remove(key)
    }
    editor.commit()
}
