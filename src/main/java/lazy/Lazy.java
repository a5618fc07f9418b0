package lazy;

public interface Lazy<T> {
   T getValue();
}
