package ui.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.ids.ResourceIds;
import app.prefs.AppBase;
import app.ui.core.CoreActivity;
import util.graphics.AppUtils;

import com.soltavan.core.widget.ShadowButton;
import com.soltavan.core.widget.TitleBar;
import com.soltavan.core.widget.TitleTextView;

/** 
*  Class BaseSettingView is base class for responding view  of activity
*
*  @extends LinearLayout 
*
*/

public class BaseSettingView extends LinearLayout {
	
	protected Context context; // Record context pointer 
	protected AppBase app; //  app pointer 
	
	public Paint strokePaint; // brush for drawing
	public Paint infoPaint;  // brush for drawing
	public Paint infoStrokePaint;  // brush for drawing
	public Paint fillPaint;  // brush for drawing
	public Canvas canvas;  // canvas for drawing
  
	public CoreActivity listener; // Activity pointer 
	public TextPaint textPaint ; // brush for drawing
	/**
	 * public constructor
	 * 
	 * @param 	context app context
	 */
	public BaseSettingView(Context context) {
		super(context);
		init(context);
	
	}
	/**
	 * public constructor
	 * 
	 * @param 	context app context
	 * @param 	attrs AttributeSet
	 */
	public BaseSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
		init(context);
	}
	/**
	 * init members
	 * 
	 * @param	context app context
	 */
	private void init(Context context) {
        setFocusable(true);
        setClickable(true);
        
		app = AppBase.getInstance();
		this.context = context;
		// The context must be a CoreActivity. The cast throws ClassCastException for any other
		// context, so this view can only be built from that activity.
		this.listener = (CoreActivity)  context;

	}



	public void drawBitmapFitted(int txtResId, RectF rect, Paint paint, Canvas canv) {
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), txtResId);
        RectF rDst;
        // Picks the side that limits an aspect-preserving fit. For a 200x100 rect and a 50x50
        // bitmap, 4 > 2, so the height fills and the width becomes 100, centered on
        // rect.centerX().
        if (rect.width() / b.getWidth() > rect.height() / b.getHeight()) {
        	rDst = new RectF(rect.centerX() - rect.height() * (b.getWidth() / (float)b.getHeight()) / 2,
				rect.top,
				rect.centerX() + rect.height() * (b.getWidth() / (float)b.getHeight()) / 2,
				rect.bottom);
        } else {
        	rDst = new RectF(
    			rect.left, 
    			rect.centerY() - rect.width() * (b.getHeight() / (float)b.getWidth()) / 2, 
    			rect.right,
    			rect.centerY() + rect.width() * (b.getHeight() / (float)b.getWidth()) / 2);
        } 
        canv.drawBitmap(b, null, rDst, paint);
        // The bitmap is decoded on every call and released right after drawing, so nothing is
        // cached between calls. txtResId must name a decodable bitmap.
        b.recycle();
	}
	public void drawTextLeft(String text, Rect rect, Paint textPaint, Canvas canvas) {
		// This changes the caller's paint, which keeps LEFT alignment afterwards.
		textPaint.setTextAlign(Paint.Align.LEFT);
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		// The baseline is placed so the glyphs' ink bounds are centered vertically. With bounds
		// top -20 and bottom 5 (height 25) and centerY 100, the baseline is 107.5 and the ink
		// spans 87.5 to 112.5.
		canvas.drawText(text, rect.left, rect.centerY() + bounds.height() / 2.0f - bounds.bottom, textPaint);
	}

	public void drawTextInRect(String text, RectF rect) {
		// Needs initPaints to have run and the public canvas field to be set by the caller.
		drawTextLeft(text, AppUtils.toRect(rect), this.infoPaint, this.canvas);
	}
	
	
	/**
	 * Empty lifecycle hooks for subclasses to override.
	 */
	public void onEnter() {

	}

	public void onLeave() {

	}

	public void onRemove() {

	}

	public void setTitleText(String text) {
		// This does nothing when the layout has no title view.
		TitleTextView view = findViewById(ResourceIds.textview_title);
		if (view != null) {
			view.setText(text);
		}
	}

	public void onRefresh() {

		
	}

  
	/**
	 * draw string as multi line text
	 * @param 	str string
	 * @param 	rcDst destination rect
	 * @param 	layoutAlignement text Alignement
	 * @param 	canv canvas to draw on
	 */
	public void drawMultilineText(String str,RectF rcDst , Layout.Alignment layoutAlignement ,Canvas canv) {
		// Lines wrap at the rect width truncated to int, using textPaint, so initPaints must have
		// run. The height is not clipped to rcDst.
		StaticLayout staticLayout = new StaticLayout(str, textPaint, (int) rcDst.width(), layoutAlignement, 1.0f, 0.0f, false);
        canv.save();
        // Save and restore keep this translation from affecting later drawing on the same canvas.
        // The layout is drawn 3dp above rcDst.top.
        canv.translate(rcDst.left, rcDst.top - AppUtils.dpToPxFloat(3));
        staticLayout.draw(canv);
        canv.restore();
	}
	/**
	 * get color by id
	 * 
	 * @param 	id color id
	 * @return	color
	 */
	public int getColorById(int id) {
		return context.getResources().getColor(id);
	}

	public float getDimensionById(int id) {
		// The value is already in pixels for the current density.
		return context.getResources().getDimension(id);
	}

	public String getStringById(int id) {
		return context.getResources().getString(id);
	}
	
	public EditText getTitleEditText() {
		return findViewById(ResourceIds.edittext_title);
	}
	
	public boolean  onButtonClick(View v) {
		// Returning false reports the click as not handled here. Subclasses return true when they
		// consume it.
		return false;
	}
	
	/**
	 * measure height of text
	 * 
	 * @param 	paint brush for drawing
	 * @param 	text 
	 * @return	int height of text
	 */
	public int measureTextHeight(Paint paint, String text) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// This is the ink height of this exact string, so "a" and "Ag" give different heights.
		return bounds.height();
    }
    
	/**
	 * measure width of text
	 * 
	 * @param 	text  
	 * @return	int width of text
	 */
    public int measureTextWidth(String text) {
        Rect bounds = new Rect();
        // This measures ink bounds, which can differ from the advance width returned by
        // measureText. It needs initPaints first.
        infoPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
    /**
	 * init brushes used for drawing
	 * 
	 */
    protected void initPaints() {

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(AppUtils.dpToPxFloat(1));
        
        infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setTextSize(context.getResources().getDimension(R.dimen.textsize_info));
        infoPaint.setColor(Color.BLACK);
        infoPaint.setStyle(Paint.Style.FILL);

        infoStrokePaint = new Paint();
        infoStrokePaint.setAntiAlias(true);
        infoStrokePaint.setTextSize(context.getResources().getDimension(R.dimen.textsize_info));
        infoStrokePaint.setColor(Color.BLACK);
        infoStrokePaint.setStyle(Paint.Style.STROKE);
        infoStrokePaint.setStrokeWidth(AppUtils.dpToPxFloat(2));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getDimensionById(R.dimen.textsize_small));

        // This is null when the layout has no widget_title or has not been inflated yet.
        titleBar = findViewById(ResourceIds.widget_title);
    }
		/**
		 * reload content by calling onLoadContent
		 * 
		 */
	public   void reloadContent() {
    	// Subclasses put their loading in onLoadContent. This only delegates to it.
    	onLoadContent();
    }
    
	/**
	 * load content of activity
	 */
    public void onLoadContent() {

	}
	/**
	 * set TextView text 
	 * 
	 * @param	id resoureId of text
	 * @param 	value Text
	 */
	public void setTextOfView(int id, String value) {
		View view = findViewById(id);
		if (view != null) {
			// A TextView is checked first. Other view types and missing ids are ignored without
			// error.
			if (view instanceof TextView) {
				((TextView)view).setText(value);
			} else if (view instanceof ShadowButton) {
				((ShadowButton)view).setText(value);
			}
		}
	}
	/**
	 * set TextView text by layout Id  from strings.xml
	 * 
	 * @param	tv view id
	 * @param 	resId resoureId in file strings.xml
	 */
	public void setTextById(int tv,  int resId) {
		setTextOfView(tv, getStringById(resId));
	}
	/**
	 * set text of title bar
	 * 
	 * @param 	resId source Id from string.xml
	 */
	public void setTitleText(int resId) {
		TitleTextView view = findViewById(ResourceIds.textview_title);
		if (view != null) {
			view.setText(resId);
		}
	}
	/**
	 * set bold style of TextView
	 * 
	 * @param	resId view id
	 * @param 	isBold isBold
	 */
	public void setTextBold(int resId, boolean isBold) {
		
		TextView view = findViewById(resId);
		if (view != null) {
			// A null typeface means the default family is used for the chosen style.
			view.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
		}
	}
	/**
	 * set text size  of title bar
	 * 
	 * @param	size size of title
	 */
	public void setTitleTextSize(float size) {
		TextView view = findViewById(ResourceIds.textview_title);
		if (view != null) {
			// The size is taken as raw pixels, not sp.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
	
	/**
	 * select or unselect  of view
	 * 
	 * @param	id view id
	 * @param	select to select or vice versa
	 */
	protected void setViewSelected(int id, boolean select) {
		View view = findViewById(id) ;
		if (view != null) {
			view.setSelected(select);
		}
	}

	/**
	 * show hide view
	 * 
	 * @param	id view id
	 * @param	visibility
	 */
	protected void setViewVisibility(int id, int visibility) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
	
    public TitleBar titleBar = null;


	/**
	 * handle the result of  activity
	 * 
	 * @param 	requestCode request code
	 * @param 	resultCode result code
	 * @param	data result data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// do nothing
		
	}

}
