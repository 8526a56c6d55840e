// Host stand-in (Robolectric shadow) for MediaScannerConnection: scanFile records the paths like
// Robolectric's own, then calls back onScanCompleted for each path with its file Uri.
package shadows;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerCallback extends ShadowMediaScannerConnection {

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			OnScanCompletedListener callback) {
		ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
		if (paths != null && callback != null) {
			for (String path : paths) {
				callback.onScanCompleted(path, Uri.fromFile(new File(path)));
			}
		}
	}
}
