package lazy;

enum Uninitialized {
   VALUE
}
