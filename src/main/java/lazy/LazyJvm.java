package lazy;

class LazyJvm extends LazyBase {
}
