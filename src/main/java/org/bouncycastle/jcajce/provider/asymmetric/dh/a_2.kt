package org.bouncycastle.jcajce.provider.asymmetric.dh

/** The R8 outlines' obfuscated name; the object lives in outlines/ (no unsigned class may join a signed package). */
typealias a_2 = outlines.a_2
