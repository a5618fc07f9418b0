package lazy;

import lazy.jvm.functions.Function0;
import lazy.jvm.internal.DefaultConstructorMarker;
import lazy.jvm.internal.Intrinsics;

import java.io.Serializable;

final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
   private volatile Object _value;
   private Function0<? extends T> initializer;
   private final Object lock;

   public boolean isInitialized() {
      return this._value != Uninitialized.VALUE;
   }

   @Override
   public T getValue() {
      Object value = this._value;
      if (value != Uninitialized.VALUE) {
         return (T)value;
      } else {
         synchronized(this.lock) {
            value = this._value;
            if (value == Uninitialized.VALUE) {
               Function0<? extends T> pending = this.initializer;
               if (pending == null) {
                  Intrinsics.throwNpe();
               }

               value = pending.invoke();
               this._value = value;
               this.initializer = null;
            }

            return (T)value;
         }
      }
   }

   @Override
   public String toString() {
      return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
   }

   public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock) {
      Intrinsics.checkNotNullParameter(initializer, "initializer");
      this.initializer = initializer;
      this._value = Uninitialized.VALUE;
      this.lock = lock == null ? this : lock;
   }

   // bit 2 of the mask means the lock argument was left out
   public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
      this(initializer, (mask & 2) != 0 ? null : lock);
   }
}
