package z1

// Named only by app.render.FormatLambda (lead rulings 07:31 / 07:42): declared minimally.

/** The value FormatLambda variant 0 receives (a modifier scope). */
interface m1_2
