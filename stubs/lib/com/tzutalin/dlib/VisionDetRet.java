// Stand-in for dlib-android's VisionDetRet: one detected face, its box and its 68 landmark points.
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class VisionDetRet {
	private int left, top, right, bottom;
	private ArrayList<Point> landmarks = new ArrayList<Point>();

	VisionDetRet(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public ArrayList<Point> getFaceLandmarks() {
		return landmarks;
	}
}
