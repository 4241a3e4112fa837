package plotting

import graphics.LinePath

/** Named only by the uncalled case 5 of app.ui2.SwitchLambda: a path's moveTo and lineTo (offsets packed). */
object PathOps {
    @JvmStatic
    external fun moveTo(path: LinePath, offset: Long)

    @JvmStatic
    external fun lineTo(path: LinePath, offset: Long)
}
