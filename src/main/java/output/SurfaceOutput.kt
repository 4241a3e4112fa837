package output

/** A surface a recording writes to. */
interface SurfaceOutput
