package com.zenlanor.privacysecurity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One page of the viewer. On a video it draws a play mark in the middle: a tap there plays the
 * video, a tap elsewhere is a click.
 */
public class TouchView extends ImageView {

	public interface TouchGestureListener {
		void onPlayClick();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final boolean video;
	private TouchGestureListener listener;

	public TouchView(Context context, boolean video) {
		super(context);
		this.video = video;
		paint.setColor(0xCCFFFFFF);
	}

	public final void setTouchGestureListener(TouchGestureListener listener) {
		this.listener = listener;
	}

	private float playRadius() {
		return Math.min(getWidth(), getHeight()) / 8f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && video && listener != null
				&& Math.hypot(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f) <= playRadius()) {
			listener.onPlayClick();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (video) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, playRadius(), paint);
		}
	}
}
