package app.datetime.structure

/** Named only by LazyValueFactory cases 27-29: the appendable structure a format builder starts from. */
class FormatStructure(val kind: Int)
