/*
 * EditText that draws a label (tip) at its left edge and a unit at its right edge, both read from
 * XML attributes, and pads the text area so typing does not overlap them. The labels are gray
 * while the field is empty and unfocused, and black otherwise. The focus listener updates the
 * colour and redraws.
 */
package com.fenratro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.fenratro.R;

public class EditTextWithFocus extends EditText {
	EditText et_content;
	String tip = "";
	String unit= "";
	float textsize;
	int padding;
	int default_padding = 10;
	int color = getResources().getColor(R.color.gray);
	Context context;

	/**
	 * When the view is built from code, init is skipped, so tip and unit stay empty, textsize
	 * stays 0, and no labels or extra padding appear.
	 */
	public EditTextWithFocus(Context context) {
		super(context);
		this.context = context;
	}
	public EditTextWithFocus(Context context, AttributeSet attrs ) {  
		super(context, attrs);  
		this.context = context;
		init(attrs);
	}
	public EditTextWithFocus(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	@SuppressLint("NewApi")
	private void init(AttributeSet attrs) {
		readAttrs(context,attrs);
		// Space is estimated as textsize per character: a 2-character tip at text size 30 gives
		// 2*30 + 2*10 = 80 pixels of left padding.
		this.setPadding((int)(textsize*tip.length() + default_padding*2),0,(int)(textsize*unit.length() + default_padding*2),0);
		if(!TextUtils.isEmpty(getText()))
		{
			color = Color.BLACK;
		}else {
			this.color = getResources().getColor(R.color.gray);
		}
		this.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					color = Color.BLACK;
				}else {
					if(TextUtils.isEmpty(getText()))
					{
						color = getResources().getColor(R.color.gray);
					}else {
						color = Color.BLACK;
					}
				}
				postInvalidate();
			}
		});
	}

	@Override  
	protected void onDraw(Canvas canvas){  
		super.onDraw(canvas);  
		Paint paint=new Paint();  
		paint.setAntiAlias(true);  
		paint.setColor(color);  
		paint.setTextSize(textsize);  
		Paint.FontMetrics font=paint.getFontMetrics();  
		float font_h=font.bottom-font.top;//字体上下高度差  
		// Centres the label vertically: for a height of 100, a font height of 40 and a bottom of
		// 8, the baseline is 100 - 30 - 8 = 62.
		float baseline=this.getHeight()-(this.getHeight()-font_h)/2-font.bottom;  
		// Adding getScrollX keeps the labels fixed on screen while the text scrolls sideways.
		canvas.drawText(tip,getScrollX()+default_padding,baseline,paint);
		canvas.drawText(unit,getScrollX()+this.getWidth()-default_padding-textsize*unit.length(),baseline, paint);
	}

	private void readAttrs(Context context,AttributeSet attrs){
		// Index 0 is read as tip, 1 as unit and 2 as a float text size that defaults to the
		// field's own text size; an empty string counts as absent.
		TypedArray types = context.obtainStyledAttributes (attrs, R.styleable.EditTextWithFocus);
		if(!TextUtils.isEmpty(types.getString(0)))
		{
			tip = types.getString(0);
		}else {
			tip = "";
		}
		if(!TextUtils.isEmpty(types.getString(1)))
		{
			unit = types.getString(1);
		}else {
			unit = "";
		}
		textsize = types.getFloat(2,this.getTextSize());
		types.recycle();
	}
}
