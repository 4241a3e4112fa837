/*
 * Declares a key filter made of a list of keys that may be null.
 */
package app.cache

data class Keys(val keys: List<String?>) : KeyFilter
