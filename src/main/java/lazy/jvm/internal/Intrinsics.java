package lazy.jvm.internal;

public final class Intrinsics {
   public static void throwNpe() {
      throw new NullPointerException();
   }

   public static void checkNotNullParameter(Object value, String name) {
      if (value == null) {
         throw new NullPointerException("Parameter specified as non-null is null: " + name);
      }
   }
}
