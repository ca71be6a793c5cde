/*
 * Builds a loading overlay: a 20% black veil over the whole view, with a density-scaled panel in
 * the middle that holds a square of six stacked asset images and a fixed hint text below it.
 * Everything is built once, in the constructor, through init(). The panel waitingLayout goes into
 * this view, the square loadingLayout goes into the panel, and the six ImageViews go into the
 * square. Each image is given its own endless linear RotateAnimation. All six share a 1600 ms
 * period, so their different sweep angles make them turn at different speeds. No method later
 * changes the children or stops the animations.
 */
package com.fennelin.epay_all.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.epay_all.util.FennelinConstant;
import com.fennelin.epay_all.util.ImageUtil;

/**
 * 加载中视图：多张图片叠加并各自旋转，下方显示提示文字
 */

public class LoadingView extends RelativeLayout {

    // 加载图片
    private ImageView loadingImage_in_01; // 进度条-内部图片
    private ImageView loadingImage_in_02; // 进度条-内部图片
    private ImageView loadingImage_in_circle_01; // 进度条
    private ImageView loadingImage_in_circle_02; // 进度条
    private ImageView loadingImage_out_circle_01; // 进度条
    private ImageView loadingImage_out_circle_02; // 进度条

    // 加入动画
    private RotateAnimation ani_in_01;// 进度条-内部旋转动画_01
    private RotateAnimation ani_in_02;// 进度条-内部旋转动画_02
    /**
     * Each animation field drives exactly one image; the pairing is made in init() by
     * startAnimation.
     */
    private RotateAnimation ani_in_circle_01;
    private RotateAnimation ani_in_circle_02;
    private RotateAnimation ani_out_circle_01; // 进度条-外层旋转动画
    private RotateAnimation ani_out_circle_02; // 进度条-外层旋转动画

    /**
     * The centred panel that holds the square and the hint. It gets id 1000.
     */
    private RelativeLayout waitingLayout;
    /**
     * The 73-dp square that holds the six images. Its id 4000 is what the hint's BELOW rule points
     * to.
     */
    private RelativeLayout loadingLayout;
    private TextView hintText;

    /**
     * The only constructor is the two-argument form used when inflating from layout XML. It builds
     * all children right away.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 执行初始化操作
        init();
    }

    private void init() {

        waitingLayout = new RelativeLayout(getContext(), null);
        waitingLayout.setBackgroundDrawable(ImageUtil
                .getDrawableFromAssetsFile(FennelinConstant.ADV_PIC + "loading_bg.png", this.getContext()));
        // Converts 300 x 125 dp to pixels, and the cast truncates the result; at density 1.5 the
        // panel is 450 x 187 px (187.5 truncated).
        int feeWid = (int) (300 * ImageUtil.getScreenDensity(getContext()));
        int feeHei = (int) (125 * ImageUtil.getScreenDensity(getContext()));
        RelativeLayout.LayoutParams feeParams = new RelativeLayout.LayoutParams(feeWid, feeHei);
        feeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        feeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The panel needs an id before any sibling rule can refer to it.
        waitingLayout.setId(1000);
        addView(waitingLayout, feeParams);

        // The pivot at 0.5/0.5 RELATIVE_TO_SELF is the image's own centre. This sweep is 270
        // degrees in 1600 ms, about 169 degrees per second. RESTART snaps it back to 0 at the
        // start of each cycle.
        ani_in_01 = new RotateAnimation(0, 270, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ani_in_01.setDuration(1600);
        ani_in_01.setRepeatMode(RotateAnimation.RESTART);
        // One LinearInterpolator is shared by all six animations, so every image turns at a
        // constant speed within each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        ani_in_01.setInterpolator(lin);
        ani_in_01.setRepeatCount(RotateAnimation.INFINITE);
        ani_in_01.setFillAfter(false);

        // The same sweep as ani_in_01, run backwards, so this image spins the other way at the
        // same speed.
        ani_in_02 = new RotateAnimation(270, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ani_in_02.setDuration(1600);
        ani_in_02.setRepeatMode(RotateAnimation.RESTART);
        ani_in_02.setInterpolator(lin);
        ani_in_02.setRepeatCount(RotateAnimation.INFINITE);
        ani_in_02.setFillAfter(false);

        // A 180-degree sweep over the same 1600 ms, so this image turns at two thirds the speed of
        // the 270-degree pair.
        ani_in_circle_01 = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ani_in_circle_01.setDuration(1600);
        ani_in_circle_01.setRepeatMode(RotateAnimation.RESTART);
        ani_in_circle_01.setInterpolator(lin);
        ani_in_circle_01.setRepeatCount(RotateAnimation.INFINITE);
        ani_in_circle_01.setFillAfter(false);

        ani_in_circle_02 = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ani_in_circle_02.setDuration(1600);
        ani_in_circle_02.setRepeatMode(RotateAnimation.RESTART);
        ani_in_circle_02.setInterpolator(lin);
        ani_in_circle_02.setRepeatCount(RotateAnimation.INFINITE);
        ani_in_circle_02.setFillAfter(false);

        ani_out_circle_01 = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ani_out_circle_01.setDuration(1600);
        ani_out_circle_01.setRepeatMode(RotateAnimation.RESTART);
        ani_out_circle_01.setInterpolator(lin);
        ani_out_circle_01.setRepeatCount(RotateAnimation.INFINITE);
        ani_out_circle_01.setFillAfter(false);

        // Only a 45-degree sweep per cycle, about 28 degrees per second, which makes this the
        // slowest and shortest motion of the six.
        ani_out_circle_02 = new RotateAnimation(45, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ani_out_circle_02.setDuration(1600);
        ani_out_circle_02.setRepeatMode(RotateAnimation.RESTART);
        ani_out_circle_02.setInterpolator(lin);
        ani_out_circle_02.setRepeatCount(RotateAnimation.INFINITE);
        ani_out_circle_02.setFillAfter(false);

        // Alpha 51 of 255 is a 20% black veil behind the panel.
        setBackgroundColor(Color.argb(51, 0, 0, 0));
        // 按屏幕像素密度计算尺寸
        int produWid = (int) (73 * ImageUtil.getScreenDensity(getContext()));
        // The width and height are the same, so the square stays square at any density; at 1.5
        // each side is 109 px.
        int produHei = (int) (73 * ImageUtil.getScreenDensity(getContext()));
        RelativeLayout.LayoutParams loadingLayoutParams = new LayoutParams(produWid, produHei);
        // The square is centred across the panel, and the 15-dp top margin keeps it near the top
        // of the 125-dp panel so the hint fits underneath.
        loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        loadingLayoutParams.topMargin = (int) (15 * ImageUtil.getScreenDensity(getContext()));
        loadingLayout = new RelativeLayout(getContext());
        loadingLayout.setId(4000);
        // The square is a child of the panel, not of this view, so its rules are measured against
        // the panel.
        waitingLayout.addView(loadingLayout, loadingLayoutParams);

        // The same params object is reused for all six images, so they overlap exactly and each
        // fills the square. Images added later are drawn above earlier ones.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(produWid, produHei);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        loadingImage_in_01 = new ImageView(getContext());
        loadingImage_in_01.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
                FennelinConstant.ADV_PIC + "loading-in-01.png", this.getContext()));
        loadingImage_in_01.setId(3000);
        // The animation is attached before the image is added. It starts running once the image is
        // drawn inside the square.
        loadingImage_in_01.startAnimation(ani_in_01);
        loadingLayout.addView(loadingImage_in_01, progressParams);

        loadingImage_in_02 = new ImageView(getContext());
        loadingImage_in_02.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
                FennelinConstant.ADV_PIC + "loading-in-02.png", this.getContext()));
        loadingImage_in_02.setId(3001);
        loadingImage_in_02.startAnimation(ani_in_02);
        loadingLayout.addView(loadingImage_in_02, progressParams);

        loadingImage_in_circle_01 = new ImageView(getContext());
        loadingImage_in_circle_01.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
                FennelinConstant.ADV_PIC + "loading-in-circle_01.png", this.getContext()));
        loadingImage_in_circle_01.setId(3002);
        loadingImage_in_circle_01.startAnimation(ani_in_circle_01);
        loadingLayout.addView(loadingImage_in_circle_01, progressParams);

        loadingImage_in_circle_02 = new ImageView(getContext());
        loadingImage_in_circle_02.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
                FennelinConstant.ADV_PIC + "loading-in-circle_02.png", this.getContext()));
        loadingImage_in_circle_02.setId(3003);
        loadingImage_in_circle_02.startAnimation(ani_in_circle_02);
        loadingLayout.addView(loadingImage_in_circle_02, progressParams);

        // The outer images are added last, so they are drawn on top of the inner ones.
        loadingImage_out_circle_01 = new ImageView(getContext());
        loadingImage_out_circle_01.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
                FennelinConstant.ADV_PIC + "loading-out-circle_01.png", this.getContext()));
        loadingImage_out_circle_01.setId(3003);
        loadingImage_out_circle_01.startAnimation(ani_out_circle_01);
        loadingLayout.addView(loadingImage_out_circle_01, progressParams);

        loadingImage_out_circle_02 = new ImageView(getContext());
        loadingImage_out_circle_02.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
                FennelinConstant.ADV_PIC + "loading-out-circle_02.png", this.getContext()));
        loadingImage_out_circle_02.setId(3004);
        loadingImage_out_circle_02.startAnimation(ani_out_circle_02);
        loadingLayout.addView(loadingImage_out_circle_02, progressParams);

        RelativeLayout.LayoutParams produFeeTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        produFeeTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // BELOW uses the id given to loadingLayout earlier; without that id the rule would have
        // nothing to refer to.
        produFeeTextParams.addRule(RelativeLayout.BELOW, loadingLayout.getId());
        hintText = new TextView(getContext());
        hintText.setId(3009);
        // The plain setTextSize takes scaled pixels, so this text follows the user's font-size
        // setting.
        hintText.setTextSize(18);
        hintText.setTextColor(Color.BLACK);
        // The hint text is fixed here, and the class has no setter to change it.
        hintText.setText("安全加载中");
        waitingLayout.addView(hintText, produFeeTextParams);

    }
}
