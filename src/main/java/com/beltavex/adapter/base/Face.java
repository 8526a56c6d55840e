package com.beltavex.adapter.base;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The 68 landmarks of a face (jaw 0-16 from the image-left ear down the chin to the image-right
 * ear, brows 17-26, nose 27-35, eyes 36-41 and 42-47, mouth 48-67) and its box
 * {left, top, right, bottom}. "Left" and "right" mean the image's left and right side. With
 * fewer than 68 points (no face found) the slices throw IndexOutOfBoundsException.
 */
public class Face {
	private List<Landmark> landmarks;
	private int[] rect;

	public Face(List<Landmark> landmarks, int[] rect) {
		this.landmarks = landmarks;
		this.rect = rect;
	}

	public Rect getFaceRect() {
		return new Rect(rect[0], rect[1], rect[2], rect[3]);
	}

	/**
	 * Points 36-41: [0] outer corner, [1], [2] upper lid, [3] inner corner, [4], [5] lower lid.
	 */
	public List<Landmark> getLeftEyeLandmarks() {
		return new ArrayList<Landmark>(landmarks.subList(36, 42));
	}

	/**
	 * Points 42-47: [0] inner corner, [1], [2] upper lid, [3] outer corner, [4], [5] lower lid.
	 */
	public List<Landmark> getRightEyeLandmarks() {
		return new ArrayList<Landmark>(landmarks.subList(42, 48));
	}

	/**
	 * Jaw points 3 and 2: [1] is the higher one, near the ear lobe, and [0] the one below it.
	 */
	public List<Landmark> getLeftSlimLandmarks() {
		List<Landmark> slim = new ArrayList<Landmark>();
		slim.add(landmarks.get(3));
		slim.add(landmarks.get(2));
		return slim;
	}

	/**
	 * Jaw points 13 and 14, the mirror of the left side.
	 */
	public List<Landmark> getRightSlimLandmarks() {
		List<Landmark> slim = new ArrayList<Landmark>();
		slim.add(landmarks.get(13));
		slim.add(landmarks.get(14));
		return slim;
	}
}
