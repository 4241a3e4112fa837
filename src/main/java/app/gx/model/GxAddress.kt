/*
 * A plain class with hand-written equals, hashCode and toString, so it has no copy or component
 * functions. Equality and hashing cover all seven constructor properties. toString also prints a
 * fixed actionByDemand=false, which is not a property.
 */
package app.gx.model

class GxAddress(
    val id: String,
    val pan: String?,
    val fullName: String,
    val streetGuid: String,
    val house: String,
    val room: String?,
    val staticActions: List<GxAction>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is GxAddress) {
            // Compares id, pan, fullName, streetGuid, house, room and staticActions in that order
            // and returns false at the first mismatch; a null pan or room equals only another
            // null.
            return if (id == other.id) {
                if (this.pan == other.pan) {
                    if (this.fullName == other.fullName) {
                        if (this.streetGuid == other.streetGuid) {
                            if (this.house == other.house) {
                                if (this.room == other.room) {
                                    this.staticActions == other.staticActions
                                } else {
                                    return false
                                }
                            } else {
                                return false
                            }
                        } else {
                            return false
                        }
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            } else {
                return false
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        var result: Int = this.id.hashCode()
        val panHash: Int = pan?.hashCode() ?: 0
        // Each property is folded in as result*31 plus its hash, with a null pan or room adding 0.
        // These are the same fields equals checks, so equal addresses always get equal hashes.
        result = (((((result * 31 + panHash) * 31 + fullName.hashCode()) * 31 + streetGuid.hashCode()) * 31 +
                house.hashCode()) * 31 + (room?.hashCode() ?: 0)) * 31 + staticActions.hashCode()
        // actionByDemand is always false
        return result * 31 + false.hashCode()
    }

    override fun toString(): String {
        return "GxAddress(id=$id, pan=$pan, fullName=$fullName, streetGuid=$streetGuid, house=$house, room=$room, staticActions=$staticActions, actionByDemand=false)"
    }
}
