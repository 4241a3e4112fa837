package app.cache

/** Whether a fetch or load must go to the loader (Yes) or may answer from the cache (No). */
enum class ForceRefresh { No, Yes }

/** The name the cache's callers use for [ForceRefresh]. */
typealias CachePolicy = ForceRefresh
