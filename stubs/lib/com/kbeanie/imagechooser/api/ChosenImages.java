// Stand-in for the image chooser library's ChosenImages (a multiple pick): named by the listener,
// never delivered here since only single picks are made.
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
