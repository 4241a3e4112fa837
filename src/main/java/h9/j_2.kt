package h9

/** A network fetcher factory: the client, the cache keyer and the mapper. */
class j_2(@JvmField val client: Any?, @JvmField val keyer: Any?, @JvmField val mapper: Any?)
