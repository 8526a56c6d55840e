// Stand-in for the image chooser library's ChosenImage: the path of the picked image's copy in the
// chooser's working folder.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
	private String filePathOriginal;

	ChosenImage(String filePathOriginal) {
		this.filePathOriginal = filePathOriginal;
	}

	public String getFilePathOriginal() {
		return filePathOriginal;
	}
}
