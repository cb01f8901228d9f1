/*
 * Custom view that draws a thick rounded arc as a track, then a second arc in another colour over
 * it from the same start angle to show progress. Angles are in degrees clockwise from the 3
 * o'clock position, so the default start of 135 with a 270-degree sweep leaves a 90-degree gap at
 * the bottom. Setters only store values and nothing here calls invalidate, so changes show on the
 * next draw.
 */
package com.fenratro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenratro.R;

public class ArcProgressBar extends View {
	float startAngle = 135;//进度条开始位置角度
	float bgArcAngle = 270;//进度背景弧度
	int bgColor = getResources().getColor(R.color.blue);//进度背景颜色
	float progressArcAngle = 90;//进度弧度
	
	int progressColor = getResources().getColor(R.color.yellow);//当前进度颜色
	float progressWidth = 20; 
	Canvas canvas;
	Paint mPaintBg = new Paint();
	Paint mPaintProgress = new Paint();
	float width;
	float height;
	Context context;

	public ArcProgressBar(Context context) {
		super(context);
		this.context = context;
	}
	public ArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public float getProgressWidth() {
		return progressWidth;
	}
	public void setProgressWidth(float progressWidth) {
		this.progressWidth = progressWidth;
	}
	public float getStartAngle() {
		return startAngle;
	}
	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}
	public float getBgArcAngle() {
		return bgArcAngle;
	}
	public void setBgArcAngle(float bgArcAngle) {
		this.bgArcAngle = bgArcAngle;
	}
	public int getBgColor() {
		return bgColor;
	}
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	public int getProgressColor() {
		return progressColor;
	}
	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}
	public float getProgressArcAngle() {
		return progressArcAngle;
	}
	/**
	 * Takes a fraction, not a percentage: with the default 270-degree track, 0.5 gives a
	 * 135-degree progress arc. It uses bgArcAngle at call time, so set the track angle first.
	 */
	public void setProgressArcAngle(float percent) {//根据进度百分比计算显示这个值
		this.progressArcAngle = bgArcAngle * percent;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing is done in initview, which relies on this canvas field being set here first.
		this.canvas = canvas;
		initview();
	}
	public void initview(){
		//获取view的高度和宽度
		width = getWidth();
		height = getHeight();
		
		mPaintBg.setAntiAlias(true);//设置抗锯齿模式
		mPaintBg.setStyle(Paint.Style.STROKE);//设置空心样式
		mPaintBg.setStrokeWidth(progressWidth);//设置描边宽度
		mPaintBg.setColor(bgColor);//设置画笔颜色
		mPaintBg.setStrokeCap(Paint.Cap.ROUND);//设置画出来的圆弧末端样式
		mPaintBg.setStrokeJoin(Paint.Join.ROUND);//设置图形相交处的样式
		// Inset by half the stroke so the stroke stays inside the view: a 200x200 view with stroke
		// 20 gives the box 10,10 to 190,190.
		RectF rectf = new RectF(progressWidth/2, progressWidth/2, width - progressWidth/2 , height - progressWidth/2 );
		canvas.drawArc(rectf, startAngle, bgArcAngle, false, mPaintBg);

		//绘制弧形进度条
		mPaintProgress.setAntiAlias(true);//设置抗锯齿模式
		mPaintProgress.setStyle(Paint.Style.STROKE);//设置空心样式
		mPaintProgress.setStrokeWidth(progressWidth);//设置描边宽度
		mPaintProgress.setColor(progressColor);//设置画笔颜色
		mPaintProgress.setStrokeCap(Paint.Cap.ROUND);//设置画出来的圆弧末端样式
		mPaintProgress.setStrokeJoin(Paint.Join.ROUND);//设置图形相交处的样式
		// Uses the same box and start angle as the track, so progress grows along it from its
		// start.
		canvas.drawArc(rectf, startAngle, progressArcAngle, false, mPaintProgress);
		
	}
	
}
