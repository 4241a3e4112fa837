/*
 * Provides bounds checks for indexes and ranges, and matches a navigation path against a route
 * pattern. matchRoute compares slash-separated segments by position, treating a segment wrapped in
 * braces as a wildcard. It then checks that each query parameter in the path is named in the
 * route.
 */
package app.util2

class NavigationUtils {

    companion object {

        /** Check if index is within bounds */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /** Check if position index is within bounds */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkIndex, this accepts size itself, as for an insertion or end position.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /** Check if range is within bounds */
        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are tested before order, so (-1, 5, 3) throws IndexOutOfBoundsException while
            // (3, 2, 5) throws IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun matchRoute(route: String, path: String): Boolean {
            val routeParts = route.split("?")
            val passedParts = path.split("?")
            val routePath = routeParts[0]
            val passedRoutePath = passedParts[0]

            val routePathParts = routePath.split("/")
            val passedPathParts = passedRoutePath.split("/")

            if (routePathParts.size != passedPathParts.size) {
                return false
            }

            for (i in routePathParts.indices) {
                val routePathPart = routePathParts[i]
                val passedPathPart = passedPathParts[i]
                if (routePathPart.startsWith("{") && routePathPart.endsWith("}")) {
                    continue
                }
                if (routePathPart != passedPathPart) {
                    return false
                }
            }
            // When neither side has a query, the segment match alone decides, so "user/{id}"
            // matches "user/42".
            if (routeParts.size == 1 && passedParts.size == 1) {
                return true
            }
            val routeQueryParts = routeParts.getOrNull(1)?.split("&") ?: emptyList()
            val passedQueryParts = passedParts.getOrNull(1)?.split("&") ?: emptyList()


            // Keys are the text inside the braces, so "tab={t}" is keyed by "t"; a part without
            // braces keeps its whole text as its key.
            val routeQueryParams = routeQueryParts.associateBy {
                it.substringAfter("{").substringBefore("}")
            }

            // Only names present in the path are checked, so route parameters missing from it
            // never fail a match: "user/{id}?tab={tab}" matches "user/42".
            for (passedQueryPart in passedQueryParts) {
                val passedParam = passedQueryPart.substringBefore("=")
                if (!routeQueryParams.containsKey(passedParam)) {
                    return false
                }
            }
            return true
        }
    }
}
