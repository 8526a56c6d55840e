/*
 * Supplies a RecyclerView with one thumbnail per drawable resource id. Each holder is an ImageView
 * made in code on a light-grey tile, and binding loads the drawable at that position.
 */
package com.beltavex.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Thumbnails of sticker drawables in a row. The flag is kept as callers pass it; the items do
 * not depend on it.
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> {
	private Context context;
	private int[] drawables;

	/**
	 * The flag is not read. The array reference is kept, so positions map straight to its entries.
	 */
	public StickersAdapter(Context context, int[] drawables, boolean isSticker) {
		this.context = context;
		this.drawables = drawables;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;

		ViewHolder(ImageView imageView) {
			super(imageView);
			this.imageView = imageView;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The tile is 56 dp with 4 dp margins and 4 dp padding. At density 2.0 that is 112 px
		// outside and leaves 96 px for the image, which FIT_CENTER scales to fit whole without
		// cropping.
		int size = Global.dpToPx(context, 56);
		int pad = Global.dpToPx(context, 4);
		ImageView imageView = new ImageView(context);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.setMargins(pad, pad, pad, pad);
		imageView.setLayoutParams(params);
		imageView.setPadding(pad, pad, pad, pad);
		imageView.setBackgroundColor(Color.LTGRAY);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return new ViewHolder(imageView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The resource is loaded on the UI thread each time a holder is bound.
		holder.imageView.setImageResource(drawables[position]);
	}

	@Override
	public int getItemCount() {
		// There is one tile per drawable id, so an empty array gives an empty row.
		return drawables.length;
	}
}
