// Stand-in for the image chooser library's listener: told of the copied image, or of why the
// pick failed.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

	void onImageChosen(ChosenImage image);

	void onImagesChosen(ChosenImages images);

	void onError(String reason);
}
