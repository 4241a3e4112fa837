/*
 * An immutable list backed by an array, where only the first length slots count as elements and
 * the internal array starts at index 0.
 */
package app.util2;

import app.formui.StringFormatter;

public final class RegularImmutableList extends ImmutableCollection {
   /**
    * A shared instance with no elements, built once in the static initializer.
    */
   public static final RegularImmutableList EMPTY;
   public final transient Object[] elements;
   public final transient int length;

   static {
      RegularImmutableList empty = new RegularImmutableList(new Object[0], 0);
      EMPTY = empty;
   }

   /**
    * The array is stored as given, not copied; length may be smaller than the array, and only the
    * first length slots are read.
    */
   public RegularImmutableList(Object[] elements, int length) {
      this.elements = elements;
      this.length = length;
   }

   // Copies the elements into the destination at the offset and returns the index after the last one.
   @Override
   public final int copyIntoArray(int offset, Object[] destination) {
      Object[] source = this.elements;
      int count = this.length;
      System.arraycopy(source, 0, destination, offset, count);
      // Example: a length of 4 copied at offset 3 fills slots 3 to 6 and returns 7, where the next
      // copy can continue.
      return count + offset;
   }

   @Override
   public final int arrayLength() {
      return this.length;
   }

   @Override
   public final int internalArrayStart() {
      return 0;
   }

   @Override
   public final Object get(int index) {
      int count = this.length;
      StringFormatter.checkIndex(index, count);
      Object[] source = this.elements;
      Object element = source[index];
      // A null slot is never returned; reading one throws NullPointerException.
      if (element != null) {
         return element;
      } else {
         throw new NullPointerException();
      }
   }

   @Override
   public final Object[] internalArray() {
      return this.elements;
   }

   @Override
   public final int size() {
      return this.length;
   }
}
