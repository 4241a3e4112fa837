package transform

import ru.sellenex.kmp.rpc.rpcmobile.Address

/** The joinToString transforms of the account screens; kind 6 writes an account address by its name. */
class TextTransform(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(value: Any?): CharSequence = (value as Address).name
}
