/*
 * Key filter value holding a suffix; equality compares that suffix.
 */
package app.cache

data class KeysWithSuffix(val suffix: String) : KeyFilter
