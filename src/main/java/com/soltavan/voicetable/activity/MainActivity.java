/*
 * The entry activity, which sets the language, installs an empty RelativeLayout container, turns
 * on timer, splash, audio permission and speech flags, and then calls initialize(). When the
 * splash ends, the audio permission check either goes straight to the main view or shows the
 * permission view first. When permission is granted, any splash or permission view on top is
 * closed before the main view is shown.
 */
package com.soltavan.voicetable.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import util.graphics.AppUtils;

import com.soltavan.voicetable.R;

public class MainActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLanguage(app.getLanguage());
		container=new RelativeLayout(this);
		setContentView(container);

        // These flags are set before initialize() runs.
        timerEnabled=true;
        splashEnabled=true;
        audioPermissionEnabled=true;
        ttsEnabled=true;
		initViews();
		initialize();
		incrementRateCount();
		AppUtils.logError("Activity Created:"+System.currentTimeMillis());
	}

	public void initViews() {

	}

	@Override
	public void initialize(){
		super.initialize();
	}

	@Override
	public void onSplashTimeout() {
		// A true result is handled as permission already granted.
		if(audioPermission.requestIfNeeded())
		{
			onAudioPermissionGranted();
		}
		else {
			// The splash is closed only if it is still the top view, so the permission view
			// replaces it rather than stacking above it.
			if(getTopViewId()==R.id.view_splash)
			{
				closeTopView();
			}
			showView(R.id.view_permission);
		}
	}

	@Override
	public void onAudioPermissionGranted()
	{
		if(getTopViewId()==R.id.view_splash||getTopViewId()==R.id.view_permission)
		{
			closeTopView();
		}
		showView(R.id.view_main);
	}

	@Override
    public void onTimerTick() {
    	try
    	{
			// The speak button is redrawn on each tick, and any failure is logged so later ticks
			// still run.
			invalidateViewById(R.id.btn_speak);
    	}
    	catch(Exception e)
    	{
    		AppUtils.logError(e.getMessage());
    	}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onButtonClick(View btn) {
		// Posting with zero delay runs the handling after the current click dispatch returns, and
		// the back button pops a view only when dispatchButtonClick does not handle it.
		new Handler().postDelayed(() -> {
			if(dispatchButtonClick(btn))
				return;
			if(btn.getId()==R.id.btn_back) {
				popView();
			}
		},0);

	}
}
