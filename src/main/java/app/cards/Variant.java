/*
 * Concrete subtype that passes its name and ordinal unchanged to BaseVariant.
 */
package app.cards;

public final class Variant extends BaseVariant {
   public Variant(String name, int ordinal) {
      super(name, ordinal);
   }
}
