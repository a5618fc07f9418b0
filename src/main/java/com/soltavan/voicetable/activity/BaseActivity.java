/*
 * Maps view ids to the app's page views, which CoreActivity builds on request; any id not matched
 * here falls back to the superclass. Callers must pass data as an Integer for the training view,
 * and both data and addition as Integers for the conversation view, because of the casts.
 */
package com.soltavan.voicetable.activity;

import app.ui.core.CoreActivity;
import ui.menu.BaseSettingView;
import app.modules.voice.view.page.ConversationView;
import app.modules.voice.view.page.MainView;
import ui.menu.MenuView;
import app.modules.voice.view.page.OpenLicenseView;
import app.modules.voice.view.page.SettingView;
import app.modules.voice.view.page.TrainingView;

import com.soltavan.voicetable.R;
import com.soltavan.voicetable.app.App;

public class BaseActivity extends CoreActivity{
	protected App app=App.getInstance();
	
	@Override
	public BaseSettingView createView(int view_id,Object data,Object addition)
	{
		if(view_id==R.id.view_main)
		{
			return new MainView(this);
		}
		else if(view_id==R.id.menu)
		{
			return new MenuView(this);
		}
		else if(view_id==R.id.open_license)
		{
			return new OpenLicenseView(this);
		}
		else if(view_id==R.id.setting)
		{
			return new SettingView(this);
		}
		else if(view_id==R.id.view_training)
		{
			return new TrainingView(this, (Integer)data);
		}
		else if(view_id==R.id.view_conversation)
		{
			return new ConversationView(this, (Integer)data,(Integer)addition);
		}

		return super.createView(view_id,data,addition);
	}

}
