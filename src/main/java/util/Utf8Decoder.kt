/*
 * Decodes the byte range with a single index, choosing the sequence length from the lead byte's
 * sign-extended value and writing into a char buffer; each failed sequence yields one U+FFFD and
 * skips only the bytes it consumed, so the following byte is tried as a fresh start.
 */
package util

/**
 * UTF-8 byte[] → String
 * - 잘못된 시퀀스는 U+FFFD로 대체
 * - 3바이트 서로게이트 구간은 U+FFFD 한 글자로 대체
 * - 4바이트는 BMP 초과 코드포인트를 서로게이트 쌍(high, low)으로 기록
 */
fun ByteArray.decodeUtf8(beginIndex: Int, endIndex: Int): String {
    val bs = this
    // When begin equals end, the check passes and the result is an empty string.
    if (beginIndex < 0 || endIndex > bs.size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=${bs.size} beginIndex=$beginIndex endIndex=$endIndex")
    }
    // One char per byte is an upper bound: 1-, 2- and 3-byte sequences give one char and 4-byte
    // ones give two, so charIndex never overruns.
    val cs = CharArray(endIndex - beginIndex)
    var charIndex = 0
    var i = beginIndex
    while (i < endIndex) {
        // Bytes are signed, so b0 >= 0 means 0x00..0x7F and lead bytes are negative; for example,
        // 0xC3 is -61, and -61 shr 5 is -2.
        val b0 = bs[i].toInt()
        if (b0 >= 0) {
            // ASCII: 연속된 1바이트 문자를 한 번에 복사
            cs[charIndex++] = b0.toChar()
            i++
            while (i < endIndex) {
                val b1 = bs[i].toInt()
                if (b1 < 0) {
                    break
                }
                i++
                cs[charIndex++] = b1.toChar()
            }
        } else if ((b0 shr 5) == -2) {
            // 2바이트 시퀀스
            if (endIndex <= i + 1) {
                cs[charIndex++] = '\uFFFD'
                i += 1
            } else {
                val b1 = bs[i + 1].toInt()
                if ((b1 and 0xC0) == 0x80) {
                    // The xor constant cancels the sign-extension and marker bits: 0xC3 0xA9 gives
                    // 0xFFFFF0C0 xor 0xFFFFFFA9 xor 0x0F80 = 0xE9.
                    val cp = (b0 shl 6) xor b1 xor 0x0F80
                    // Overlong forms land here; for example, 0xC0 0x80 decodes to 0.
                    if (cp < 0x80) {
                        cs[charIndex++] = '\uFFFD'
                    } else {
                        cs[charIndex++] = cp.toChar()
                    }
                    i += 2
                } else {
                    cs[charIndex++] = '\uFFFD'
                    // Only the lead is consumed, so the non-continuation byte is decoded again as
                    // a new start.
                    i += 1
                }
            }
        } else if ((b0 shr 4) == -2) {
            // 3바이트 시퀀스
            if (endIndex <= i + 2) {
                cs[charIndex++] = '\uFFFD'
                // 다음 조각이 연속 바이트이면 함께 소모
                if (endIndex <= i + 1 || (bs[i + 1].toInt() and 0xC0) != 0x80) {
                    i += 1
                } else {
                    i += 2
                }
            } else {
                val b1 = bs[i + 1].toInt()
                if ((b1 and 0xC0) != 0x80) {
                    cs[charIndex++] = '\uFFFD'
                    i += 1
                } else {
                    val b2 = bs[i + 2].toInt()
                    if ((b2 and 0xC0) == 0x80) {
                        // For example, 0xE2 0x82 0xAC gives 0x20AC.
                        val cp = (b0 shl 12) xor b2 xor -0x1E080 xor (b1 shl 6)
                        if (cp < 0x800) {
                            cs[charIndex++] = '\uFFFD'
                        } else if (cp in 0xD800..0xDFFF) {
                            // 서로게이트 구간은 대체 문자 1개
                            cs[charIndex++] = '\uFFFD'
                        } else {
                            cs[charIndex++] = cp.toChar()
                        }
                        i += 3
                    } else {
                        cs[charIndex++] = '\uFFFD'
                        // The lead and the valid second byte are consumed together, and the bad
                        // third byte starts the next round.
                        i += 2
                    }
                }
            }
        } else if ((b0 shr 3) == -2) {
            // 4바이트 시퀀스
            val e3 = i + 3
            if (endIndex <= e3) {
                cs[charIndex++] = '\uFFFD'
                // 다음 조각들이 2/3번째 바이트만 있어도 소모
                if (endIndex <= i + 1 || (bs[i + 1].toInt() and 0xC0) != 0x80) {
                    i += 1
                } else if (endIndex <= i + 2 || (bs[i + 2].toInt() and 0xC0) != 0x80) {
                    i += 2
                } else {
                    i += 3
                }
            } else {
                val b1 = bs[i + 1].toInt()
                if ((b1 and 0xC0) != 0x80) {
                    cs[charIndex++] = '\uFFFD'
                    i += 1
                } else {
                    val b2 = bs[i + 2].toInt()
                    if ((b2 and 0xC0) != 0x80) {
                        cs[charIndex++] = '\uFFFD'
                        i += 2
                    } else {
                        val b3 = bs[e3].toInt()
                        if ((b3 and 0xC0) == 0x80) {
                            // For example, 0xF0 0x9F 0x98 0x80 gives 0x1F600; leads 0xF5..0xF7
                            // always give more than 0x10FFFF.
                            val cp = (b0 shl 18) xor b3 xor 0x381F80 xor (b2 shl 6) xor (b1 shl 12)
                            if (cp > 0x10FFFF) {
                                // 범위 초과
                                cs[charIndex++] = '\uFFFD'
                            } else if (cp in 0xD800..0xDFFF) {
                                // 서로게이트 영역
                                cs[charIndex++] = '\uFFFD'
                            } else if (cp >= 0x10000) {
                                if (cp != 0xFFFD) {
                                    // BMP 초과 → 서로게이트 쌍
                                    cs[charIndex++] = ((cp ushr 10) + 0xD7C0).toChar()
                                    cs[charIndex++] = ((cp and 0x3FF) + 0xDC00).toChar()
                                } else {
                                    cs[charIndex++] = '\uFFFD'
                                }
                            } else {
                                // 비정상 인코딩(2~3바이트로 표현되었어야 하는 영역)
                                cs[charIndex++] = '\uFFFD'
                            }
                            i += 4
                        } else {
                            cs[charIndex++] = '\uFFFD'
                            i += 3
                        }
                    }
                }
            }
        } else {
            // Continuation bytes 0x80..0xBF that have no lead, and bytes 0xF8..0xFF, reach this
            // branch.
            cs[charIndex++] = '\uFFFD'
            i++
        }
    }
    val start = 0
    val end = charIndex
    // Only the filled prefix of the buffer becomes the string.
    return cs.concatToString(start, end)
}
