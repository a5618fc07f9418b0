/*
 * Slot value built from a type and an icon code; AppBase creates one for each primary and
 * secondary position at startup.
 */
package app.model;

import java.util.ArrayList;

public class Slot {

    public Slot(int type, int icon) {
        new ArrayList<>();
    }

}
