/*
 * Shows the about screen: inflates its layout into this view, sets the title, then fills the
 * version text view with the installed package's version name.
 */
package app.ui.screens;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.ids.ResourceIds;
import ui.menu.BaseSettingView;

public class AboutView extends BaseSettingView {
    public AboutView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        LinearLayout.inflate(context, R.layout.view_about, this);
        setTitleText(R.string.about);

        try {
            // Looks up this app's own package with no flags; if the package manager reports it
            // missing, the exception is swallowed and the version text keeps its layout value.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            TextView textVersion = findViewById(ResourceIds.textview_version);
            // The lookup returns null when the inflated layout has no such view, and the text is
            // then left unset.
            if (textVersion != null) {
                textVersion.setText(versionName);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
