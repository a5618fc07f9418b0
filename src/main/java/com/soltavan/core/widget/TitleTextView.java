/*
 * A view that draws a title string itself rather than through a TextView child. The text and color
 * setters store the value and invalidate, and onDraw renders the text plus an optional downward
 * arrow. A touch press is reported to the listener with the title's id, and TitleBar resizes the
 * view through setLayoutWidth.
 */
package com.soltavan.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.R;
import app.ids.ResourceIds;
import util.graphics.AppUtils;
import ui.menu.BaseSettingView;

public class TitleTextView extends BaseSettingView {
	/**
	 * While null, onDraw draws nothing.
	 */
	String text;
	int textColor;
	boolean showArrow=false;

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public String getText()
	{
		return text;
	}

	@Override
	public void initPaints() {
		super.initPaints();
		// This clears the flag that lets the framework skip onDraw, so the custom text drawing
		// runs.
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		this.canvas=canvas;
		if(text==null)
			return;
		
		RectF rect=new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		infoPaint.setColor(textColor);
		infoPaint.setTextSize(getDimensionById(R.dimen.textsize_medium));
		drawTextInRect(text, rect);
		if(showArrow)
		{
			// small downward triangle right of the text
			float text_width=measureTextWidth(text);
			// The triangle spans 2d wide, from d before to d after a center 3d past the measured
			// text width, with its tip d below the vertical middle.
			float d=AppUtils.dpToPxFloat(5);
			float center_x=text_width+3*d;
			float center_y=canvas.getHeight()/2;
			Path path=new Path();
			path.moveTo(center_x-d, center_y-d);
			path.lineTo(center_x+d, center_y-d);
			path.lineTo(center_x, center_y+d);
			path.lineTo(center_x-d, center_y-d);
			fillPaint.setColor(textColor);
			canvas.drawPath(path, fillPaint);
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
        switch (event.getAction()) 
        {  
        case MotionEvent.ACTION_DOWN: 
        	listener.onViewTouched(ResourceIds.textview_title);
        	break; 
        } 
		// Returning false leaves ACTION_DOWN unconsumed, so the rest of the gesture is not
		// delivered here and the listener fires once per press.
		return false;
	}
	
	public void setText(String text)
	{
		this.text=text;
		invalidate();
	}
	public void setText(int text_id)
	{
		this.text=getStringById(text_id);
		invalidate();
	}
	public void setTextColor(int color)
	{
		this.textColor=color;
		invalidate();
	}
	public void setLayoutWidth(final int width)
	{
		// The change is posted to run later on the UI thread, and it requires the parent to supply
		// LinearLayout.LayoutParams.
		post(new Runnable() {
			
			@Override
			public void run() {
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)getLayoutParams();
				int old_width=params.width;
				params.width=width;
				requestLayout();
				invalidate();
				AppUtils.logWarning("old width:%d, new width:%d", old_width,width);
			}
		});
	}
}
