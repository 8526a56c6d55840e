/*
 * Turns touches on a RecyclerView into item clicks. A GestureDetector is fed each intercepted
 * event over a child, and only when it recognises a single tap-up is the child under the finger
 * reported and the event consumed.
 */
package com.beltavex.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on an item of the RecyclerView with the item's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private OnItemClickListener listener;
	private GestureDetector gestureDetector;

	public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
		this.listener = listener;
		// Only onSingleTapUp returns true, so the detector's onTouchEvent is true only for the up
		// event of a single tap.
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return true;
					}
				});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		View childView = view.findChildViewUnder(e.getX(), e.getY());
		// The child is checked first, so the detector is fed only events that land over an item.
		// Returning true takes that event from the children; false lets scrolls and other touches
		// through.
		if (childView != null && gestureDetector.onTouchEvent(e)) {
			listener.onItemClick(childView, view.getChildAdapterPosition(childView));
			return true;
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
