package com.beltavex.name.selfie;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Builds the camera and photo effects from gpuimage's own filters. Every effect index has a
 * filter class of its own, because the screens skip a filter whose class is already set.
 */
public class GPUImageFilterTools {

	public enum FilterType {
		WHITE_BALANCE, MONOCHROME, VIGNETTE, GRAYSCALE, SEPIA
	}

	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(GPUImageFilter filter);
	}

	/**
	 * Index i is the effect named gpuFilterName[i] in Act_Camera: 0 is NONE, 1 to 16 the named
	 * looks, 17 to 20 the same filters createFilterForType gives for MONOCHROME, VIGNETTE,
	 * GRAYSCALE and SEPIA.
	 */
	public void Applyeffects(int index, Context context, OnGpuImageFilterChosenListener listener) {
		GPUImageFilter filter;
		switch (index) {
		case 1: // 1977: rosy
			filter = new GPUImageRGBFilter(1.15f, 0.95f, 1.05f);
			break;
		case 2: // AMARO: brighter
			filter = new GPUImageBrightnessFilter(0.12f);
			break;
		case 3: // BRANNAN: harder contrast
			filter = new GPUImageContrastFilter(1.4f);
			break;
		case 4: // EARLYBIRD: warm midtones
			GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
			balance.setMidtones(new float[] { 0.2f, 0.05f, -0.2f });
			filter = balance;
			break;
		case 5: // HEFE: stronger colours
			filter = new GPUImageSaturationFilter(1.6f);
			break;
		case 6: // HUDSON: more light
			filter = new GPUImageExposureFilter(0.4f);
			break;
		case 7: // INKWELL: black and white with contrast
			filter = new GPUImageColorMatrixFilter(1.0f, new float[] {
					0.4f, 0.4f, 0.4f, 0.0f,
					0.8f, 0.8f, 0.8f, 0.0f,
					0.15f, 0.15f, 0.15f, 0.0f,
					0.0f, 0.0f, 0.0f, 1.0f });
			break;
		case 8: // LOMO: contrast, colour and dark corners
			GPUImageFilterGroup lomo = new GPUImageFilterGroup();
			lomo.addFilter(new GPUImageContrastFilter(1.3f));
			lomo.addFilter(new GPUImageSaturationFilter(1.3f));
			lomo.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.8f));
			filter = lomo;
			break;
		case 9: // LORD KELVIN: red up, blue down
			GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
			levels.setRedMin(0.0f, 1.3f, 1.0f);
			levels.setBlueMin(0.0f, 0.8f, 1.0f);
			filter = levels;
			break;
		case 10: // NASHVILLE: washed out
			filter = new GPUImageGammaFilter(0.7f);
			break;
		case 11: // RISE: lifted shadows
			filter = new GPUImageHighlightShadowFilter(0.5f, 1.0f);
			break;
		case 12: // SIERRA: faded
			filter = new GPUImageHazeFilter(-0.2f, 0.0f);
			break;
		case 13: // SUTRO: fewer tones
			filter = new GPUImagePosterizeFilter(12);
			break;
		case 14: // TOASTER: brown to warm yellow
			filter = new GPUImageFalseColorFilter(0.25f, 0.1f, 0.05f, 1.0f, 0.85f, 0.6f);
			break;
		case 15: // VALENCIAL: crisper
			filter = new GPUImageSharpenFilter(1.0f);
			break;
		case 16: // XPROLL: shifted hues
			filter = new GPUImageHueFilter(20.0f);
			break;
		case 17:
			filter = createFilterForType(context, FilterType.MONOCHROME);
			break;
		case 18:
			filter = createFilterForType(context, FilterType.VIGNETTE);
			break;
		case 19:
			filter = createFilterForType(context, FilterType.GRAYSCALE);
			break;
		case 20:
			filter = createFilterForType(context, FilterType.SEPIA);
			break;
		default: // NONE
			filter = new GPUImageFilter();
			break;
		}
		listener.onGpuImageFilterChosenListener(filter);
	}

	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		switch (type) {
		case MONOCHROME:
			return new GPUImageMonochromeFilter(1.0f, new float[] { 0.6f, 0.45f, 0.3f, 1.0f });
		case VIGNETTE:
			return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.75f);
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case SEPIA:
			return new GPUImageSepiaFilter();
		default:
			return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
		}
	}

	/** The whiten tool's lower layer: the picture lightened. */
	public GPUImageFilter ApplyColorBlending(Context context) {
		return new GPUImageBrightnessFilter(0.15f);
	}
}
