package iw

/** The client images are fetched with. */
interface e_2
