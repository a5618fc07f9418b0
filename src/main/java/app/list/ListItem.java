/*
 * An immutable pair of a name and a bold flag, both set once in the constructor and only read
 * back.
 */
package app.list;

public class ListItem {
    private final String name;
    private final boolean bold;

    public ListItem(String name, boolean bold) {
        this.name = name;
        this.bold = bold;
    }

    public String getName() {
        return name;
    }

    public boolean isBold() {
        return bold;
    }
}
