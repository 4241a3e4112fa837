/*
 * Makes app.cache.ForceRefresh usable as CachePolicy; both names denote one type.
 */
package cache

typealias CachePolicy = app.cache.ForceRefresh
