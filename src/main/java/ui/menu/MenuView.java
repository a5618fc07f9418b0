package ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.ids.ResourceIds;
import util.graphics.AppUtils;

/** 
*  Class MenuView
*
*  @extends BaseSettingView 
*
*/
public class MenuView extends BaseSettingView {
	/**
	 * construct function menu view
	 * 
	 * @param	context app pointer
	 */
	public MenuView(Context context) {
		super(context);
		
		initMenuView();
	}
	/**
	 * add  menu item
	 * 
	 * @param	parent layout inflated parent  menu item
	 * @param	id view id
	 * @param	titleId title id in strings.xml
	 * @param	descId   id in strings.xml
 	 * @param	iconId   id  of  imageview icon drawable
 	 * @param	background_id  resource id background
	 */
	public void addMenuItem(LinearLayout parent, int id, int  titleId, int descId, int iconId,int  background_id ) {
		
		// Inflating with a null parent drops the root's layout params, so parent.addView applies
		// default params.
		View addView = LayoutInflater.from(context).inflate(R.layout.layout_pref, null);
		
		addView.setId(id);
		// set title
		TextView tv = addView.findViewById(ResourceIds.textview_title);
		tv.setText(this.getResources().getString(titleId));
		// set description
		if (descId != -1) {
			tv = addView.findViewById(ResourceIds.textview_comment);
			tv.setText(this.getResources().getString(descId));
		} else {
			addView.findViewById(ResourceIds.textview_comment).setVisibility(View.GONE);
		}
		if (iconId != -1) {
			ImageView iv = addView.findViewById(ResourceIds.imageview_icon);
			iv.setImageResource(iconId);
		}  
		if (background_id != -1) {
			addView.setBackground(this.getResources().getDrawable(background_id));
		}
		parent.addView(addView);
	}
	/**
	 * init menu view
	 */
	public void initMenuView() {
		inflate(context, R.layout.view_menu, this);
		setTitleText(R.string.menu);
	}

	@Override
	/**
	 * hanlde  click button  event
	 * @param	v clicked View
	 */
	public boolean onButtonClick(View v) {
		int viewId = v.getId();

		// Returning false leaves back navigation to the caller.
		if (viewId == ResourceIds.btn_back) {
			return false;
		} 

		if (viewId == ResourceIds.rate) {
			AppUtils.openAppInMarket(context);
			// The count is set to -1 even when no store app exists, because openAppInMarket
			// swallows that failure.
			app.setRateCount(-1);
			return true;
		} 

		// Every other item id doubles as the id of the view to show.
		listener.showView(v.getId());
		return true;
	}
}
