package com.beltavex.name.selfie;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * The camera calls Act_Camera makes: count, open, facing and the preview rotation.
 */
public class CameraHelper {

	public static class CameraInfo2 {
		public int facing;
		public int orientation;
	}

	// Act_Camera builds it with itself; the calls below need no state.
	public CameraHelper(Activity activity) {
	}

	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	public Camera openCamera(int id) {
		return Camera.open(id);
	}

	public boolean hasFrontCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public boolean hasBackCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	private boolean hasCamera(int facing) {
		CameraInfo2 info = new CameraInfo2();
		for (int i = 0; i < getNumberOfCameras(); i++) {
			getCameraInfo(i, info);
			if (info.facing == facing)
				return true;
		}
		return false;
	}

	public void getCameraInfo(int id, CameraInfo2 info) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(id, cameraInfo);
		info.facing = cameraInfo.facing;
		info.orientation = cameraInfo.orientation;
	}

	/**
	 * Degrees to turn the camera image so it stands upright on the display. GPUImage mirrors the
	 * front camera itself, so the front result is not mirrored here.
	 */
	public int getCameraDisplayOrientation(Activity activity, int cameraId) {
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		CameraInfo2 info = new CameraInfo2();
		getCameraInfo(cameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			return (info.orientation + degrees) % 360;
		return (info.orientation - degrees + 360) % 360;
	}
}
