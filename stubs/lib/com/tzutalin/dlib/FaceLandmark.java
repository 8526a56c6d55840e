// Stand-in for dlib-android's FaceLandmark: holds the shared list of the last face's landmark points.
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class FaceLandmark {
	public static List<Point> mLandmarkPoints = new ArrayList<Point>();
}
