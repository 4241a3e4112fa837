package app.render3

/** A point or direction in 3-D space, as the cube loading indicator's faces (Face) use it. */
data class Vector3(val x: Float, val y: Float, val z: Float)
