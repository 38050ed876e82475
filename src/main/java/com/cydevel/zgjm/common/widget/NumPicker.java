/*
 * Draws a fixed-size box of three stacked rows and changes the selection only when a touch ends.
 * Setters store a value, then either request layout when the size changes or redraw. onTouchEvent
 * and onDraw both split itemHeight into thirds, so hit-testing and drawing use the same rows. All
 * drawing shares one Paint, so each step sets the style it needs.
 */
package com.cydevel.zgjm.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A one-column picker. Its box shows the selected item in the middle, marked, with the previous
 * item above and the next one below. A drag up or down moves the selection by one item for each
 * third of the box dragged; a tap on the upper or lower third moves it by one.
 */
public class NumPicker extends View {
	private String[] items = new String[0];
	/**
	 * Eight values, an x and a y radius per corner, as Path.addRoundRect expects; all zero gives
	 * square corners.
	 */
	private float[] cornerRadii = new float[8];
	private int itemWidth = 100;
	private int itemHeight = 100;
	private int borderWidth;
	private int borderColor;
	private int dividerWidth;
	private int dividerColor;
	private int horizontalMargin;
	private int verticalMargin;
	private int selectedIndex;
	private float downY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * icons is not drawn: the picker shows text only.
	 */
	public void setItems(String[] items, Bitmap[] icons) {
		this.items = items;
		// Clamps the kept selection into the new items.
		setSelectedIndex(selectedIndex);
	}

	public void setCornerRadii(float[] radii) {
		cornerRadii = radii;
		invalidate();
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
		invalidate();
	}

	public void setItemWidth(int width) {
		itemWidth = width;
		requestLayout();
	}

	public void setItemHeight(int height) {
		itemHeight = height;
		requestLayout();
	}

	public void setBorder(int width, int color) {
		borderWidth = width;
		borderColor = color;
		invalidate();
	}

	public void setDivider(int width, int color) {
		dividerWidth = width;
		dividerColor = color;
		invalidate();
	}

	public void setHorizontalMargin(int margin) {
		horizontalMargin = margin;
		requestLayout();
	}

	public void setVerticalMargin(int margin) {
		verticalMargin = margin;
		requestLayout();
	}

	/**
	 * An index outside the items is brought to the nearest item.
	 */
	public void setSelectedIndex(int index) {
		// With 5 items, 7 becomes 4 and -2 becomes 0; with no items the result is 0 and onDraw
		// draws no text.
		selectedIndex = Math.max(0, Math.min(index, items.length - 1));
		invalidate();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored: with itemWidth 100 and horizontalMargin 10 the view is
		// 120 pixels wide.
		setMeasuredDimension(itemWidth + 2 * horizontalMargin, itemHeight + 2 * verticalMargin);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Claiming the down event makes the later events of this gesture come here.
			return true;
		case MotionEvent.ACTION_UP:
			float third = itemHeight / 3f;
			float dy = event.getY() - downY;
			// Moves within the touch slop count as taps, and a tap in the middle third changes
			// nothing.
			if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				// Dragging down moves back. With itemHeight 90 a third is 30, so a 65-pixel drag
				// down gives round(2.17) = 2 and the index drops by 2.
				setSelectedIndex(selectedIndex - Math.round(dy / third));
			} else if (event.getY() < verticalMargin + third) {
				setSelectedIndex(selectedIndex - 1);
			} else if (event.getY() > verticalMargin + 2 * third) {
				setSelectedIndex(selectedIndex + 1);
			}
			performClick();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF box = new RectF(horizontalMargin, verticalMargin, horizontalMargin + itemWidth, verticalMargin + itemHeight);
		Path path = new Path();
		path.addRoundRect(box, cornerRadii, Path.Direction.CW);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60FFFFFF);
		canvas.drawPath(path, paint);
		if (borderWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(borderColor);
			canvas.drawPath(path, paint);
		}
		float third = itemHeight / 3f;
		if (dividerWidth > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(dividerWidth);
			paint.setColor(dividerColor);
			canvas.drawLine(box.left, box.top + third, box.right, box.top + third, paint);
			canvas.drawLine(box.left, box.top + 2 * third, box.right, box.top + 2 * third, paint);
		}
		// Reset because the border left the paint in stroke style.
		paint.setStyle(Paint.Style.FILL);
		for (int row = 0; row < 3; row++) {
			int index = selectedIndex - 1 + row;
			// Rows past either end are left blank, so the first item has an empty row above it.
			if (index < 0 || index >= items.length) {
				continue;
			}
			boolean selected = row == 1;
			paint.setFakeBoldText(selected);
			paint.setColor(selected ? Color.rgb(139, 69, 19) : Color.GRAY);
			// Centres the text in its row; ascent is negative, so with ascent -20 and descent 5
			// the baseline sits 7.5 below the row's middle.
			float baseline = box.top + third * row + third / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(items[index], box.centerX(), baseline, paint);
		}
	}
}
