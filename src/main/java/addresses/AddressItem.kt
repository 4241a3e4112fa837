package addresses

/** An address row of the address list (its RAddress carries the order the rows sort by). */
typealias AddressItem = app.card.HeaderItem
