/*
 * A title bar view that inflates its layout, colors the background, back button and title text by
 * theme, and can add right-aligned buttons that stack leftward. The theme and whiteText values set
 * in setTheme are read later by addButton and showMenuButton to choose light or dark icons and
 * text color, so a theme should be set before buttons are added. Each added button forwards its
 * clicks to the inherited listener. Each added button also pushes the next one further left and
 * narrows the title text, which is told its new width through TitleTextView.setLayoutWidth.
 */
package com.soltavan.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.ids.ResourceIds;
import app.shape.ShapeType;
import util.graphics.AppUtils;
import ui.menu.BaseSettingView;

public class TitleBar extends BaseSettingView {
	/**
	 * Set only by setRoundBoard; while true, onDraw paints a colored frame with rounded inner
	 * corners.
	 */
	private boolean hasRoundBoard=false;
	private int roundBoardColor;
	/**
	 * Only the value 1 changes icon choice in addButton and showMenuButton, selecting the dark
	 * variants.
	 */
	int theme=0;
	/**
	 * Number of buttons added so far, which sets the right margin of the next button and the
	 * remaining title width.
	 */
	int buttonCount=0;
	/**
	 * Set by setTheme; it chooses white or black text and, for some buttons, the light or dark
	 * icon.
	 */
	boolean whiteText;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public String getTitleText()
	{
		TitleTextView label_title=findViewById(ResourceIds.textview_title);
		if(label_title!=null)
			return label_title.getText();
		return null;
	}
	
	@Override
	public void initPaints() {
		super.initPaints();
		// setTheme looks up children of the inflated layout, so inflation has to come before it.
		inflate(context,R.layout.widget_title_bar,this);
		setTheme(app.getThemeSetting());
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Without a round board this method draws nothing, and super.onDraw is not called.
		if(hasRoundBoard)
		{
    		fillPaint.setColor(roundBoardColor);
    		RectF rect=new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
    		// The whole view is filled in the border color first, then covered by a rounded
    		// rectangle inset 5dp with a 10dp corner radius, which leaves a 5dp frame with rounded
    		// inner corners.
    		canvas.drawRect(rect, fillPaint);
    		
    		float p=AppUtils.dpToPxFloat(5);
    		float bound_length=AppUtils.dpToPxFloat(10);
    		rect.inset(p, p);
    		// The view's background must be a ColorDrawable for this cast to succeed.
    		fillPaint.setColor(((ColorDrawable)getBackground()).getColor());
    		canvas.drawRoundRect(rect, bound_length, bound_length, fillPaint);
		}
	}

	public void setRoundBoard(int roundBoardColor)
	{
		this.roundBoardColor=roundBoardColor;
		// White means no frame; any other color turns it on, for example Color.GRAY enables it.
		hasRoundBoard=(roundBoardColor!=Color.WHITE);
	}
	
	// theme 1: gray, 2: blue, 3: calculator
	public void setTheme(int theme)
	{
		// Theme 1 gives gray with a dark back icon and black text, 2 gives blue with white text,
		// and 3 gives the calculator color with a light back icon and black text; any other value
		// leaves background, icon and whiteText as they were.
		this.theme=theme;
		RelativeLayout layout_title=findViewById(ResourceIds.layout_title);
		TitleTextView label_title=findViewById(ResourceIds.textview_title);
        View btn_back=findViewById(ResourceIds.btn_back);
		if(this.theme==1)
		{
			layout_title.setBackgroundColor(getColorById(R.color.background_gray_main));
			btn_back.setBackgroundResource(R.drawable.ic_btn_title_back_dark);
			whiteText=false;
		}
		else if(this.theme==2)
		{
			layout_title.setBackgroundColor(getColorById(R.color.background_title_blue));
			btn_back.setBackgroundResource(R.drawable.ic_btn_title_back);
			whiteText=true;
		}
		else if(this.theme==3)
		{
			layout_title.setBackgroundColor(getColorById(R.color.background_title_calc));
			btn_back.setBackgroundResource(R.drawable.ic_btn_title_back);
			whiteText=false;
		}
        
		if(whiteText)
			label_title.setTextColor(getColorById(R.color.white));
		else
			label_title.setTextColor(getColorById(R.color.black));
	}
	
	@Override
	public void setTitleText(int text_id) {
		// When the title view is not found, the call does nothing.
		TitleTextView label_title=findViewById(ResourceIds.textview_title);
		if(label_title!=null)
			label_title.setText(text_id);
	}

	@Override
	public void setTitleText(String text) {
		TitleTextView label_title=findViewById(ResourceIds.textview_title);
		if(label_title!=null)
			label_title.setText(text);
	}
	// type is 0-4 for the basic buttons, otherwise the id of the button to add
	public void addButton(int type)
	{
		// Buttons go into the same RelativeLayout as the title, positioned from the right edge.
		RelativeLayout layout_title=findViewById(ResourceIds.layout_title);
		// Types 2 and 3 leave shadowShape at the ShadowButton default; every other matched type
		// makes it transparent.
		ShadowButton button=new ShadowButton(context);
        // Basic types 0 to 4 are tested before the resource ids, and an unmatched type still adds
        // a blank button with no id.
        if(type==0)
        {
        	button.setBackgroundResource((theme==1)?R.drawable.ic_btn_title_option_dark:R.drawable.ic_btn_title_option);
        	button.setId(ResourceIds.btn_option);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==1)
        {
        	button.setBackgroundResource((theme==1)?R.drawable.ic_btn_title_share_dark:R.drawable.ic_btn_title_share);
        	button.setId(ResourceIds.btn_share);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==2)
        {
        	button.setBackgroundResource((theme==1)?R.drawable.ic_btn_title_edit_dark:R.drawable.ic_btn_title_edit);
	 		button.setId(ResourceIds.btn_edit);
        }
        else if(type==3)
        {
        	button.setBackgroundResource((theme==1)?R.drawable.ic_btn_title_delete_dark:R.drawable.ic_btn_title_delete);
	 		button.setId(ResourceIds.btn_delete);
        }
        else if(type==4)
        {
        	button.setId(ResourceIds.btn_save);
	 		button.setText(getStringById(R.string.save));
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_add_by_text)
        {
        	button.setId(ResourceIds.btn_add_by_text);
	 		button.setText(getStringById(R.string.add));
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_edit_by_text)
        {
        	button.setId(ResourceIds.btn_edit_by_text);
	 		button.setText(getStringById(R.string.edit));
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_ok_by_text)
        {
        	button.setId(ResourceIds.btn_ok_by_text);
	 		button.setText(getStringById(R.string.ok));
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_find)
        {
        	button.setBackgroundResource((theme==1)?R.drawable.ic_btn_title_find_dark:R.drawable.ic_btn_title_find);
        	button.setId(ResourceIds.btn_find);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_favorite)
        {
        	button.setBackgroundResource(
        			(theme==1)?R.drawable.ic_btn_title_favorite_dark:
        				R.drawable.ic_btn_title_favorite_dark);
        	button.setId(type);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_mic)
        {
        	button.setBackgroundResource(
        			(theme==1)?R.drawable.selector_btn_record:
        				R.drawable.selector_btn_record);
        	button.setId(type);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_select_speech_language)
        {
        	button.setId(type);
        	button.setText(getStringById(R.string.language_abbr));
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_new)
        {
        	button.setId(type);
        	button.setBackgroundResource(
        			whiteText?R.drawable.ic_new:R.drawable.ic_new_dark);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_share)
        {
        	button.setId(ResourceIds.btn_share);
	 		button.setText(getStringById(R.string.share));
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_sort)
        {
        	button.setId(ResourceIds.btn_sort);
        	button.setBackgroundResource(
        			whiteText?R.drawable.ic_sort:R.drawable.ic_sort_dark);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_copy)
        {
        	button.setId(ResourceIds.btn_copy);
        	button.setBackgroundResource(
        			whiteText?R.drawable.ic_copy:R.drawable.ic_copy_dark);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
        else if(type==ResourceIds.btn_speech)
        {
        	button.setId(ResourceIds.btn_speech);
        	button.setText(getStringById(R.string.speech));
        	button.setBackgroundResource(
        			R.drawable.selector_btn_speech);
	 		button.shadowShape=ShapeType.TRANSPARENT.getCode();
        }
		
		// Button text follows the same white or black choice as the title text.
		if(whiteText)
		{
			button.setTextColor(getColorById(R.color.white));
		}
		else
		{
			button.setTextColor(getColorById(R.color.black));
		}

        // Every added button reports through the same onButtonClick, so the receiver tells them
        // apart by view id.
        button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onButtonClick(v);
			}
		});
        
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
        		(int)getDimensionById(R.dimen.width_button_title), (int)getDimensionById(R.dimen.height_button_title));
        float margin_right=getDimensionById(R.dimen.margin_large);
        
        float button_interval=getDimensionById(R.dimen.margin_small);
        // The right margin is margin_large plus buttonCount times (button width + margin_small);
        // with 16, 40 and 8, the first button sits at 16, the second at 64 and the third at 112.
        params.rightMargin=(int)(margin_right+buttonCount*(getDimensionById(R.dimen.width_button_title)+button_interval));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        layout_title.addView(button,params);

        // The count is incremented before the width is computed, so the title width already
        // accounts for the button just added.
        ++buttonCount;
        // The width is screenWidth minus count×(button width + interval), plus margin_large, minus
        // the title's left margin and margin_medium; with 1080, one 120-wide button, an interval
        // of 24 and margins 48, 48 and 32, it comes to 904.
        int width_text=(int) (app.screenWidth-buttonCount*(getDimensionById(R.dimen.width_button_title)+button_interval)
        		+margin_right
        		-getDimensionById(R.dimen.margin_title_textview_left)
        		-getDimensionById(R.dimen.margin_medium));
        TitleTextView textview_title=findViewById(ResourceIds.textview_title);
        textview_title.setLayoutWidth(width_text);
	}
	public void showMenuButton()
	{
        // Renaming the back button to btn_menu means a later lookup of btn_back finds nothing, so
        // a second call changes nothing, and clicks then report btn_menu.
        View btn_back=findViewById(ResourceIds.btn_back);
        
        if(btn_back!=null)
        {
        	btn_back.setId(ResourceIds.btn_menu);
        	((TextView) btn_back).setText(R.string.menu);
        	if(theme==1)
        	{
        		btn_back.setBackgroundResource(R.drawable.ic_btn_title_menu_dark);
        	}
        	else {
        		btn_back.setBackground(context.getDrawable(R.drawable.ic_btn_title_menu));
        	}
        }
	}
}
