package adapter

/** One entry of a choice list: [data] is what the entry stands for (a FormItem for a value picker). */
open class AdapterItem(val data: Any?)
