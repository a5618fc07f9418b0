/*
 * Shape kinds, each with a fixed integer code from 0 to 3 that getCode returns.
 */
package app.shape;

public enum ShapeType {
    OVAL(0),
    RECTANGLE(1),
    BAR(2),
    TRANSPARENT(3);

    private int code;

    private ShapeType(int c) {
        code = c;
    }

    public int getCode() {
        return code;
    }

}
