package fs

/** A drawable an icon is drawn from: its Android drawable resource id (what painterResource takes). */
typealias IconSource = Int
