package org.bouncycastle.jcajce.provider.asymmetric.dh

/** The shrinker's name for [r8.ComposeOutlines]. */
typealias a_2 = r8.ComposeOutlines
