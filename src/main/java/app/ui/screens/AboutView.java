package app.ui.screens;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import com.example.app.StringRes;
import ui.menu.BaseSettingView;

public class AboutView extends BaseSettingView {
    public AboutView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        LinearLayout.inflate(context, LayoutRes.view_about, this);
        setTitleText(StringRes.about);

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            TextView textVersion = findViewById(ResourceIds.textview_version);
            if (textVersion != null) {
                textVersion.setText(versionName);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
