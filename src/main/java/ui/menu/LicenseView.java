/*
 * Shows the list of open-source licenses. A click on an entry asks the hosting activity to show
 * the license-content view, copies the clicked entry's title into that view's title bar, and fills
 * its content text from the entry's tag.
 */
package ui.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.ids.ResourceIds;

/** 
*  Class LicenseView
*
*  @extends BaseSettingView 
*
*/
public class LicenseView extends BaseSettingView {
	/**
	 * construct function license view
	 * 
	 * @param	context app pointer
	 */
	public LicenseView(Context context) {
		super(context);
		initLicenseView();
	}
	/**
	 * init license view
	 */
	public void initLicenseView() {
		inflate(context, R.layout.view_open_license, this);
		setTitleText(R.string.open_licence);
	}
	/**
	 * hanlde  click button  event
	 * @param	v clicked View
	 */
	@Override
	public boolean onButtonClick(View v) {
		// A null result means no view was shown, so the click is reported unhandled.
		BaseSettingView view = (BaseSettingView) listener.showView(ResourceIds.open_license_content);
		String title = ((TextView )v.findViewById(ResourceIds.textview_title)).getText().toString();
		if (view != null) {
			view.setTitleText(title);
        	TextView textView = view.findViewById(ResourceIds.textview_content);
        	if (textView != null) {
    			// The tag must be an Integer; 0 and 1 each pick a license string, and any other
    			// value leaves the content text as inflated.
    			int tag = (int)v.getTag();
    			switch (tag) {
				case 0:
					textView.setText(context.getString(R.string.open_license_content_0));
					break;
					
				case 1:
					textView.setText(context.getString(R.string.open_license_content_1));
					break;

				default:
					break;
				}
    		}
        	return true;
    	}
    	return false;
	}

}
