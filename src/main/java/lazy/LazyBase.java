package lazy;

import lazy.jvm.functions.Function0;

class LazyBase {
   public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
      return new SynchronizedLazyImpl<>(initializer, null, 2, null);
   }
}
