/*
 * Lists the permissions the app still needs and requests them when the allow button is clicked.
 * initPaints reads two listener flags. When audio-with-storage is enabled it adds a storage row
 * and a record-audio row; otherwise, when audio alone is enabled, it adds only the record-audio
 * row. allowPermissions checks the same flags in the same order, so the request matches the rows
 * shown.
 */
package app.ui.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.ids.ResourceIds;
import ui.menu.BaseSettingView;

public class PermissionView extends BaseSettingView {

    public PermissionView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        super.initPaints();

        LinearLayout.inflate(context, R.layout.view_permission, this);
        // Rows go into the layout_body container of the layout inflated just above, so the inflate
        // must come first.
        LinearLayout l = findViewById(ResourceIds.layout_body);
        if (listener.audioStoragePermissionEnabled) {

            addPermissionItem(l, ResourceIds.permission_storage, R.string.storage, R.string.storage_comment, R.drawable.ic_storage, -1);
            addPermissionItem(l, ResourceIds.permission_record_audio, R.string.record_audio, R.string.record_audio_comment, R.drawable.ic_mic, -1);
        } else if (listener.audioPermissionEnabled) {
            addPermissionItem(l, ResourceIds.permission_record_audio, R.string.record_audio, R.string.record_audio_comment, R.drawable.ic_mic, -1);
        }
    }

    @Override
    public boolean onButtonClick(View view) {
        int id = view.getId();
        // Returning true marks the click as handled here; any other id returns false.
        if (id == ResourceIds.btn_allow) {
            allowPermissions();
            return true;
        }
        return false;
    }

    /**
     * Builds one row from layout_permission. Passing -1 as commentRid hides the comment text, as
     * iconRid keeps the layout's icon, and as bg_res keeps the layout's background.
     */
    public void addPermissionItem(LinearLayout layout, int id, int titleRid, int commentRid, int iconRid, int bg_res) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_permission, null);
        // Each row takes the caller's id in place of the inflated layout's own.
        v.setId(id);
        TextView title = v.findViewById(ResourceIds.textview_title);
        title.setText(getResources().getString(titleRid));
        if (commentRid != -1) {
            TextView comment = v.findViewById(ResourceIds.textview_comment);
            comment.setText(getResources().getString(commentRid));
        } else {
            v.findViewById(ResourceIds.textview_comment).setVisibility(GONE);
        }
        if (iconRid != -1) {
            ImageView icon = v.findViewById(ResourceIds.imageview_icon);
            icon.setImageResource(iconRid);
        }
        if (bg_res != -1) {
            v.setBackground(getResources().getDrawable(bg_res));
        }

        layout.addView(v);
    }

    void allowPermissions() {
        if (listener.audioStoragePermissionEnabled) {
            // The granted callback runs only when requestIfNeeded returns true; a false result
            // leaves this view unchanged.
            if (listener.audioStoragePermission.requestIfNeeded()) {
                listener.onAudioStoragePermissionGranted();
            }
        } else if (listener.audioPermissionEnabled) {
            if (listener.audioPermission.requestIfNeeded()) {
                listener.onAudioPermissionGranted();
            }
        }
    }
}
