/*
 * Concrete subtype that hands its index straight to IndexedSourceBase unchanged.
 */
package app.providers;

public final class IndexedSource extends IndexedSourceBase {
   public IndexedSource(int index) {
      super(index);
   }
}
