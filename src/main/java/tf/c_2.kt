package tf

/** A source with two sizes (TaggedDispatcher kind 7). */
interface c_2
