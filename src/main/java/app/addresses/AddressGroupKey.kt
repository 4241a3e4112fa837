/*
 * Compares and hashes addresses by name only, so two RAddress objects with equal names act as one
 * map or set key.
 */
package app.addresses

import ru.sellenex.kmp.rpc.urequest.RAddress

class AddressGroupKey(val address: RAddress) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AddressGroupKey

        return address.name == other.address.name
    }

    override fun hashCode() = address.name.hashCode()
}
