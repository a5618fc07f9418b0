package lazy;

import lazy.jvm.functions.Function0;

public final class LazyKt extends LazyJvm {
   public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
      return LazyBase.lazy(initializer);
   }
}
