/*
 * Shows the waiting screen by inflating its layout into this view on construction; it draws and
 * handles nothing itself.
 */
package app.ui.waiting;

import android.content.Context;
import android.view.View;

import app.R;
import ui.menu.BaseSettingView;

public class WaitingView extends BaseSettingView {
    public WaitingView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        View.inflate(context, R.layout.view_waiting, this);
    }

}
