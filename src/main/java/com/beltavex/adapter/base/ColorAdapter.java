/*
 * Supplies a RecyclerView with one plain square per colour in the given array. Each holder is a
 * bare View built in code, and binding only sets that view's background to the colour at its
 * position.
 */
package com.beltavex.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Colour swatches in a row. The flag is kept as callers pass it; the items do not depend on it.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
	private Context context;
	private int[] colors;

	/**
	 * The flag is not read. The array reference is kept, so a later change to its entries shows on
	 * the next bind.
	 */
	public ColorAdapter(Context context, int[] colors, boolean isSticker) {
		this.context = context;
		this.colors = colors;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		View swatch;

		ViewHolder(View swatch) {
			super(swatch);
			this.swatch = swatch;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The swatch is a 48 dp square with 4 dp margins on every side. At density 2.0 that is 96
		// px with 8 px margins, so each swatch takes 112 px along the row.
		int size = Global.dpToPx(context, 48);
		int pad = Global.dpToPx(context, 4);
		View swatch = new View(context);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.setMargins(pad, pad, pad, pad);
		swatch.setLayoutParams(params);
		return new ViewHolder(swatch);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.swatch.setBackgroundColor(colors[position]);
	}

	@Override
	public int getItemCount() {
		// There is one swatch per colour, so an empty array gives an empty row.
		return colors.length;
	}
}
