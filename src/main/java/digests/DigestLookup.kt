package digests

// Named only by the uncalled library-copy roles of androidx.room.y_2 (nothing in the app builds
// them): declared minimally, only the members y_2 uses; abstract
// where possible, `external` for a static it calls, public library types where they exist.

object DigestLookup {
    @JvmStatic
    external fun getDigest(oid: org.bouncycastle.asn1.ASN1ObjectIdentifier?): org.bouncycastle.crypto.Digest
}
