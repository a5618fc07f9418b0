/*
 * Shows the open-source license screen as two title-only rows appended to the inherited body
 * layout.
 */
package app.modules.voice.view.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.menu.LicenseView;

import com.soltavan.voicetable.R;

public class OpenLicenseView extends LicenseView {

    public OpenLicenseView(Context context) {
        super(context);
        LinearLayout body = findViewById(R.id.layout_body);
        addLicenseItem(body, 0, R.string.open_license_title_0);
        addLicenseItem(body, 1, R.string.open_license_title_1);
    }

    private void addLicenseItem(LinearLayout body, int tag, int titleId) {
        // Passing false returns the inflated row itself without attaching it, so it can be set up
        // before addView.
        View item = LayoutInflater.from(context).inflate(R.layout.layout_pref, body, false);
        // The tag holds the row's index, 0 or 1.
        item.setTag(tag);
        ((TextView) item.findViewById(R.id.textview_title)).setText(titleId);
        item.findViewById(R.id.textview_comment).setVisibility(GONE);
        body.addView(item);
    }

    // back is not a licence item: let the activity pop this screen
    @Override
    public boolean onButtonClick(View v) {
        // The && short-circuits, so the parent handler never receives the back button.
        return v.getId() != R.id.btn_back && super.onButtonClick(v);
    }
}
