package app.util2;

import kotlin.collections.ArraysKt;

import app.graphics.BitmapImage;
import app.painter.ImagePainter;

public abstract class ArrayUtils {
   // The width goes into the high and the height into the low 32 bits of the packed size.
   public static final ImagePainter newSizedFrame(BitmapImage image, int x) {
      long height = image.bitmap.getHeight();
      int width = image.bitmap.getWidth();
      // Masking keeps the height in the low 32 bits. For example, width 100 and height 50 give 100
      // << 32 | 50.
      ImagePainter painter = new ImagePainter(image, height & 4294967295L | (long)width << 32);
      painter.x = x;
      return painter;
   }

   public static final Object[] insertPair(Object[] source, int index, Object first, Object second) {
      Object[] result = new Object[source.length + 2];
      ArraysKt.t(source, result, index, 6);
      // Moves source[index..end) two places right, leaving result[index] and result[index + 1]
      // free for the pair.
      ArraysKt.copyInto(source, result, index + 2, index, source.length);
      result[index] = first;
      result[index + 1] = second;
      return result;
   }

   public static final Object[] removePair(int index, Object[] source) {
      Object[] result = new Object[source.length - 2];
      ArraysKt.t(source, result, index, 6);
      // Copies source[index + 2..end) down to index, dropping the two entries at index and index +
      // 1.
      ArraysKt.copyInto(source, result, index, index + 2, source.length);
      return result;
   }

   // Five bits of the value starting at the given shift.
   public static final int extractBits(int value, int shift) {
      // Always in 0..31. For example, 992 with shift 5 gives 31.
      return value >> shift & 31;
   }
}
