// Stand-in for dlib-android's native face detector: without the model file it fails; otherwise it
// finds one frontal face, a centred box from the bitmap's size with the 68 iBUG landmarks laid out in it.
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PeopleDet {

	public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String modelPath) {
		if (modelPath == null || !new File(modelPath).exists()) {
			throw new IllegalStateException("Landmark model not found: " + modelPath);
		}
		// A square box half the bitmap's shorter side, centred.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		VisionDetRet face = new VisionDetRet(left, top, left + size, top + size);
		List<Point> p = face.getFaceLandmarks();
		// Positions are fractions of the box. Arcs run from the start angle in steps; y grows downwards.
		arc(p, face, 0.5, 0.2, 0.5, 0.8, Math.PI, Math.PI / 16, 17); // 0-16 jaw: ear, chin, ear
		arc(p, face, 0.27, 0.14, 0.15, 0.06, Math.PI, -Math.PI / 4, 5); // 17-21 image-left brow
		arc(p, face, 0.73, 0.14, 0.15, 0.06, Math.PI, -Math.PI / 4, 5); // 22-26 image-right brow
		for (int i = 0; i < 4; i++) {
			p.add(at(face, 0.5, 0.24 + 0.1 * i)); // 27-30 nose bridge
		}
		arc(p, face, 0.5, 0.58, 0.1, 0.03, Math.PI, Math.PI / 4, 5); // 31-35 nose bottom
		arc(p, face, 0.3, 0.32, 0.1, 0.04, Math.PI, -Math.PI / 3, 6); // 36-41 image-left eye
		arc(p, face, 0.7, 0.32, 0.1, 0.04, Math.PI, -Math.PI / 3, 6); // 42-47 image-right eye
		arc(p, face, 0.5, 0.78, 0.18, 0.07, Math.PI, -Math.PI / 6, 12); // 48-59 outer lips
		arc(p, face, 0.5, 0.78, 0.12, 0.025, Math.PI, -Math.PI / 4, 8); // 60-67 inner lips
		List<VisionDetRet> faces = new ArrayList<VisionDetRet>();
		faces.add(face);
		return faces;
	}

	private static void arc(List<Point> points, VisionDetRet box, double cx, double cy,
			double rx, double ry, double start, double step, int count) {
		for (int i = 0; i < count; i++) {
			double a = start + step * i;
			points.add(at(box, cx + rx * Math.cos(a), cy - ry * Math.sin(a)));
		}
	}

	private static Point at(VisionDetRet box, double x, double y) {
		return new Point((int) Math.round(box.getLeft() + x * (box.getRight() - box.getLeft())),
				(int) Math.round(box.getTop() + y * (box.getBottom() - box.getTop())));
	}
}
