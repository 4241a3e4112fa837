package s6

// Named only by the uncalled app.util2.getOrDefault (UrlUtils2.kt, built for its isRemoteUrl): declared minimally, only
// the member it reads.

abstract class c_2

abstract class b_2 {
    abstract val a: Map<c_2, Any?>
}
