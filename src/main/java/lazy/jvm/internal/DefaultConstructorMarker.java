package lazy.jvm.internal;

public final class DefaultConstructorMarker {
   private DefaultConstructorMarker() {
   }
}
