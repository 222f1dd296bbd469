package com.zenlanor.privacysecurity.cmview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-dot pattern input: a 3x3 grid; a finger down starts a pattern, each dot it passes joins
 * it once, and lifting the finger completes it. The Wrong mode draws the pattern in red.
 */
public class LockPatternView extends View {
	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private final boolean[][] used = new boolean[3][3];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PatternListener listener;
	private PatternDisplayMode mode = PatternDisplayMode.Correct;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	public final void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	/** Dots as digits 1-9, row by row: the top row left to right is "123". */
	public static String patternToString(List<PatternCell> cells) {
		StringBuilder builder = new StringBuilder();
		for (PatternCell cell : cells) {
			builder.append(cell.row * 3 + cell.column + 1);
		}
		return builder.toString();
	}

	public final void setDisplayMode(PatternDisplayMode mode) {
		this.mode = mode;
		invalidate();
	}

	/** Clears the drawn pattern back to the idle grid, as after a wrong try. */
	public final void showRetrieveButton() {
		pattern.clear();
		for (boolean[] row : used) {
			java.util.Arrays.fill(row, false);
		}
		mode = PatternDisplayMode.Correct;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared(new ArrayList<PatternCell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			showRetrieveButton();
			if (listener != null) {
				listener.onPatternStart();
			}
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			addCellAt(event.getX(), event.getY());
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternComplete(new ArrayList<PatternCell>(pattern));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** A point joins the dot whose cell it falls in, within a third of the cell around its centre. */
	private void addCellAt(float x, float y) {
		float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
		int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
		if (row < 0 || row > 2 || column < 0 || column > 2 || used[row][column]) {
			return;
		}
		float dx = x - (column + 0.5f) * cellWidth, dy = y - (row + 0.5f) * cellHeight;
		if (Math.abs(dx) <= cellWidth / 3 && Math.abs(dy) <= cellHeight / 3) {
			used[row][column] = true;
			pattern.add(new PatternCell(row, column));
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
		float radius = Math.min(cellWidth, cellHeight) / 6;
		int lineColor = mode == PatternDisplayMode.Wrong ? Color.RED : Color.WHITE;
		for (int i = 0; i < 9; i++) {
			paint.setColor(used[i / 3][i % 3] ? lineColor : Color.LTGRAY);
			canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight, radius, paint);
		}
		paint.setColor(lineColor);
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine((a.column + 0.5f) * cellWidth, (a.row + 0.5f) * cellHeight,
					(b.column + 0.5f) * cellWidth, (b.row + 0.5f) * cellHeight, paint);
		}
	}
}
