/*
 * Holds a face's center, normal and u axis, plus a twist flag.
 */
package app.render3

data class Face(
    val center: Vector3,
    val normal: Vector3,
    val uAxis: Vector3,
    val needsTwist: Boolean
)
