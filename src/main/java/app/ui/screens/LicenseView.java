/*
 * Shows the open-source license content by inflating its layout into this view on construction; no
 * title is set.
 */
package app.ui.screens;

import android.content.Context;
import android.widget.LinearLayout;

import app.R;
import ui.menu.BaseSettingView;

public class LicenseView extends BaseSettingView {
    public LicenseView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        LinearLayout.inflate(context, R.layout.view_open_license_content, this);
    }
}
