package jm

import app.actions.TypedWrapper
import java.io.OutputStream

// BouncyCastle's ASN.1 output (app.actions.TypedWrapper is the ASN1OutputStream): its DER and DL
// streams and the encodables they write.

/** DEROutputStream over [out]. */
open class z0_2(out: OutputStream, kind: Int) : TypedWrapper(out, kind)

/** DLOutputStream over [out]. */
open class m1_2(out: OutputStream, kind: Int) : TypedWrapper(out, kind)

/** An ASN.1 primitive: [p] encodes it, with its tag when withTag. */
abstract class u_2 {
    abstract fun p(out: TypedWrapper, withTag: Boolean)
}

/** An ASN.1 encodable: [d] is its primitive. */
interface f_2 {
    fun d(): u_2
}
