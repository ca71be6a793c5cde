package com.fennelin.epay_all.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与屏幕尺寸工具
 */
public class ImageUtil {

	/** 图片素材按此界面尺寸设计 */
	private static final int UI_WIDTH = 480;
	private static final int UI_HEIGHT = 800;

	public static Drawable getDrawableFromAssetsFile(String path, Context context) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			MyLog.e("读取图片失败 " + path);
			return null;
		}
	}

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWid(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHei(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDisplayMetricsWidth(Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}

	public static int getDisplayMetricsHeight(Activity activity) {
		return getDisplayMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static int getUiWidth() {
		return UI_WIDTH;
	}

	public static int getUiHeight() {
		return UI_HEIGHT;
	}
}
