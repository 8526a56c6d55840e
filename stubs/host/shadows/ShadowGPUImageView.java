// Host stand-in (Robolectric shadow) for gpuimage's GPUImageView: capture() reads no GL surface but
// returns its GPUImage's unfiltered copy of the image it was given (so saveToPictures works).
package shadows;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(value = GPUImageView.class, isInAndroidSdk = false)
public class ShadowGPUImageView extends ShadowViewGroup {
	@RealObject
	private GPUImageView realView;

	@Implementation
	protected Bitmap capture() {
		return realView.getGPUImage().getBitmapWithFilterApplied();
	}
}
