package app.ui.waiting;

import android.content.Context;
import android.view.View;

import app.ids.LayoutRes;
import ui.menu.BaseSettingView;

public class WaitingView extends BaseSettingView {
    public WaitingView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        View.inflate(context, LayoutRes.view_waiting, this);
    }

}
