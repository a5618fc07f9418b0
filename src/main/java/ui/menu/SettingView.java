package ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.ids.ResourceIds;
import util.graphics.AppUtils;

/** 
*  Class SettingView
*
*  @extends BaseSettingView 
*
*/
public  abstract class SettingView extends BaseSettingView {
	/**
	 * construct function setting view
	 * 
	 * @param	context app pointer
	 */
	public SettingView(Context context) {
		super(context);
		
		initSettingView();
	}
	/**
	 * get String  value of view identified by id 
	 * 
	 * @param	id View id
	 * @return string value
	 */
	public abstract String getStringValue(int id); 
	/**
	 * get boolen  value of view identified by id 
	 * 
	 * @param	id View id
	 * @return boolen value
	 */
	public abstract boolean getBooleanValue(int id); 
	
	/**
	 * set value of TextView identifed by view
	 * 
	 * @param	view parent view which id is used to set TextView text.
	 */
	public void setValue(View view) {
	
		// The tag holds the layout id set in addSettingItem, and a view without an Integer tag
		// throws. Layouts other than the two below are left untouched.
		int layoutId = (int) view.getTag();
		
		if (layoutId == R.layout.layout_setting) {
			// set description
			String tv = getStringValue(view.getId());
			TextView textView = view.findViewById(ResourceIds.textview_value);
			textView.setText(tv);
		} 
		else if (layoutId == R.layout.layout_setting_check) {
			boolean checked = getBooleanValue(view.getId());
			// This runs without output, because logDebug is a no-op.
			AppUtils.logDebug("getBooleanValue %d, %b" , view.getId(), false);
			((CheckBox) view.findViewById(ResourceIds.checkbox_value)).setChecked(checked);
		}
	}

	/**
	 * add  setting item
	 * 
	 * @param	parent layout inflated parent  setting item
	 * @param 	layoutId resource layout id
	 * @param	id view id
	 * @param	titleId title id in strings.xml
	 * @param	defaultValue  default  value TextView text.
	 * @param	background_id  resource id background
	 */
	
	public void addSettingItem (LinearLayout parent,int layoutId, int  id, int titleId, int defaultValue,int  background_id ) {
		
		View addView = LayoutInflater.from(context).inflate(layoutId, null);
		// The tag must be set before setValue, which reads it.
		addView.setTag(layoutId);
		addView.setId(id);
		// set title
		TextView 	textView  = addView.findViewById(ResourceIds.textview_title);
		textView.setText(this.getResources().getString(titleId));
		// set default value
		textView = addView.findViewById(ResourceIds.textview_value);
		// defaultValue is a string resource id. For layout_setting, setValue overwrites it at
		// once. Every layout passed here must contain textview_value, or this throws.
		textView.setText(defaultValue);
		// This calls the subclass getters while the item is being built, so their data must
		// already be available.
		setValue(addView);

		if (background_id != -1) {
			addView.setBackground(this.getResources().getDrawable(background_id));
		}
		parent.addView(addView);
	}
	/**
	 * init setting view
	 */
	public void initSettingView() {
		inflate(context, R.layout.view_setting, this);
		setTitleText(R.string.setting);
	}

	@Override
	/**
	 * hanlde  click button  event
	 * @param	v clicked View
	 */
	public abstract boolean onButtonClick(View v) ;
}
