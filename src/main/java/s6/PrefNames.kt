@file:Suppress("unused")

package s6

// The R8 names of androidx.datastore.preferences.core that bt.FormLambda (kind 10) uses.
typealias PrefKey<T> = androidx.datastore.preferences.core.Preferences.Key<T>
typealias PrefStore = androidx.datastore.preferences.core.MutablePreferences
