package com.beltavex.adapter.base;

/**
 * Colour palettes of the beauty and make-up tools, opaque ARGB.
 */
public class BeautyHelper {
	/** Multiplied into a hair sticker through a LightingColorFilter. */
	public static int[] colorPaletteHairColor = { 0xFF3B2314, 0xFF8B4513,
			0xFFE8C070, 0xFFB03A2E, 0xFF7B2FA8, 0xFF2060D0, 0xFF2E8B57,
			0xFFFF69B4 };
	public static int[] colorPaletteLip = { 0xFFC2185B, 0xFFD32F2F,
			0xFFE91E63, 0xFFAD1457, 0xFF8E2430, 0xFFF06292, 0xFFE57373,
			0xFF9C27B0 };
	public static int[] colorPaletteBlush = { 0xFFF48FB1, 0xFFFF8A80,
			0xFFF8BBD0, 0xFFFFAB91, 0xFFEF9A9A, 0xFFE1A0A0, 0xFFFF80AB,
			0xFFD7837F };
	public static int[] colorPaletteFoundation = { 0xFFF5D6C6, 0xFFEFCBB0,
			0xFFE3B594, 0xFFD9A27E, 0xFFC68A64, 0xFFAE7651, 0xFF8D5B3E,
			0xFF6B4430 };
	public static int[] colorPaletteEye = { 0xFF5D4037, 0xFF37474F,
			0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFC0A060, 0xFFB0BEC5,
			0xFF000000 };
}
