/*
 * Builds the payment chooser screen in code and fills it with one image button per gateway taken
 * from the activity's parsed MsgResponse. The constructor runs init, which stacks a logo, a
 * caption image and an empty TableLayout inside a full-screen panel. updateUI later reads
 * activity.response and hands each matching entry to getButtonByCode, and addTableView places the
 * buttons three to a row. Each click records a pay type, starts that gateway's own flow where
 * there is one, and then calls activity.submitOrder with the entry's gateway id.
 */
package com.fennelin.epay_all.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fennelin.epay_all.activity.FennelinPayActivity;
import com.fennelin.epay_all.all_pay.shenzhoupay.ShenzhouPay;
import com.fennelin.epay_all.all_pay.sms.SMSPay;
import com.fennelin.epay_all.all_pay.yibao.YeePay;
import com.fennelin.epay_all.all_pay.zhifubao.AliPay;
import com.fennelin.epay_all.json.PayParam;
import com.fennelin.epay_all.util.FennelinConstant;
import com.fennelin.epay_all.util.ImageUtil;

/**
 * 计费界面
 */
public class FeeView extends RelativeLayout implements android.view.View.OnClickListener {

	/**
	 * Set from the constructor's context. Supplies response, the gateway helper fields and
	 * submitOrder.
	 */
	private FennelinPayActivity activity;
	private RelativeLayout feeHitView;
	private ImageView topView;// 标志图片
	private ImageView midView; // 充值文字说明
	private TableLayout tableLayout;// 支付按钮表格
	private int tableWidth;
	private Drawable drawableLogo;
	private Drawable drawableConfirme_text;
	int logoHeight;
	int confirme_textHeight;

	/**
	 * Last pay type chosen by a click. It is set just before submitOrder receives it.
	 */
	private int payType;// 传递支付方式

	/*
	 * 构造函数
	 */
	public FeeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view must be created with a FennelinPayActivity context; any other Context throws
		// ClassCastException here.
		activity = (FennelinPayActivity) context;
		init();
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		feeHitView = new RelativeLayout(getContext(), null);
		// The outer view gets a black tint at alpha 0x33 (about 20% opacity) that shows around the
		// inner panel.
		setBackgroundColor(Color.argb(0x33, 0, 0, 0));
		feeHitView.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile("fennelin_pay_pic/background.png", getContext()));

		RelativeLayout.LayoutParams feeParams = new RelativeLayout.LayoutParams(ImageUtil.getScreenWid(getContext()), ImageUtil.getScreenHei(getContext()));

		feeParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// -1 is the value RelativeLayout accepts as true for these anchor rules.
		feeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		// Fixed ids let the later BELOW rules find siblings: midView sits below id 1999 and the
		// table below id 2000.
		feeHitView.setId(1000);
		addView(feeHitView, feeParams);// 根据当前窗口的大小来设置整体视图的大小
		// 上方布局
		int topMa = (int) (10 * ImageUtil.getScreenDensity(getContext()));// 上方边距

		drawableLogo = ImageUtil.getDrawableFromAssetsFile("fennelin_pay_pic/logo.png", getContext());
		// Keeps the logo's aspect ratio at full display width. For example, a 1080 px display and
		// a 540x180 logo give 1080*180/540 = 360.
		logoHeight = ImageUtil.getDisplayMetricsWidth(activity) * drawableLogo.getIntrinsicHeight() / drawableLogo.getIntrinsicWidth();

		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 108);
		System.out.println("密度=" + ImageUtil.getScreenDensity(getContext()));

		topParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		topParams.topMargin = topMa;// 上方边距
		topView = new ImageView(getContext());
		topView.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile("fennelin_pay_pic/logo.png", getContext()));
		topView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		topView.setId(1999);
		feeHitView.addView(topView, topParams);

		// 主布局
		int leftMar = (int) (15 * ImageUtil.getScreenDensity(getContext()));

		RelativeLayout.LayoutParams midParams = null;
		drawableConfirme_text = ImageUtil.getDrawableFromAssetsFile("fennelin_pay_pic/confirme_text.png", getContext());
		// Scales the caption's intrinsic width by density and by the display width relative to
		// ImageUtil.getUiWidth(). The next line then derives a height with the same aspect ratio.
		int confirme_textWidth = (int) (drawableConfirme_text.getIntrinsicWidth() * ImageUtil.getScreenDensity(getContext()) * ImageUtil.getDisplayMetricsWidth(activity) / ImageUtil.getUiWidth());
		confirme_textHeight = confirme_textWidth * drawableConfirme_text.getIntrinsicHeight() / drawableConfirme_text.getIntrinsicWidth();

		midParams = new RelativeLayout.LayoutParams(confirme_textWidth, 48);
		midParams.addRule(RelativeLayout.BELOW, topView.getId());
		midParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		midParams.leftMargin = leftMar;

		midView = new ImageView(getContext());

		midView.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile("fennelin_pay_pic/confirme_text.png", getContext()));
		midView.setId(2000);
		feeHitView.addView(midView, midParams);
		// 配置支付按钮表格属性
		int leftMarging = (int) (20 * ImageUtil.getScreenDensity(getContext()));
		int topMarging = (int) (10 * ImageUtil.getScreenDensity(getContext()));
		// Display width minus 20 dp on each side. addTableView gives each cell a third of this.
		tableWidth = ImageUtil.getDisplayMetricsWidth(activity) - (2 * leftMarging);

		RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		tableParams.addRule(RelativeLayout.BELOW, midView.getId());
		tableParams.topMargin = topMarging;
		tableParams.leftMargin = leftMarging;
		tableParams.rightMargin = leftMarging;// 设置表格与父布局的边距距离
		tableLayout = new TableLayout(getContext());
		tableLayout.setId(2011);
		feeHitView.addView(tableLayout, tableParams);
	}

	@Override
	public void onClick(View v) {

	}

	int index = 0;

	/**
	 * 根据返回的数据在界面上添加支付的按钮
	 * 
	 */
	public void updateUI() {

		// Buttons are added only while index is still 0, before addTableView has placed any, so
		// later calls leave the table unchanged. A null response, a null list or an empty list
		// adds nothing.
		if (index == 0 && activity.response != null
				&& activity.response.getList() != null && activity.response.getList().size() > 0) {
			index = 0;

			for (PayParam pam : activity.response.getList()) {
				ImageButton button = null;
				if (pam.getGatewayCode().equals(FennelinConstant.CODE_ALI_PAY)) {// 支付宝
					button = getButtonByCode(pam, 0);
					addTableView(button);
				} else if (pam.getGatewayCode().equals(FennelinConstant.CODE_MOBILE_WALLET_PAY)) {// 手机钱包
					button = getButtonByCode(pam, 1);
					addTableView(button);
				} else if (pam.getGatewayCode().equals(FennelinConstant.CODE_SMS_PAY)) { // 手机话费

					// The SMS button appears only when the trimmed smsPriority equals "0"; "1" or
					// any other value leaves it out.
					if (!activity.response.getSmsPriority().trim().equals("1")) {
						if (activity.response.getSmsPriority().trim()
								.equals("0")) {
							button = getButtonByCode(pam, 2);
							addTableView(button);
						}
					}
				} else if (pam.getGatewayCode().equals(FennelinConstant.CODE_YI_BAO_PAY)) {// 第三方支付：易宝
					button = getButtonByCode(pam, 3);
					addTableView(button);
				} else if (pam.getGatewayCode().equals(FennelinConstant.CODE_SHENZHOU_PAY)) {// 第三方支付：神州付
					button = getButtonByCode(pam, 4);
					addTableView(button);
				} else if (pam.getGatewayCode().equals(FennelinConstant.CODE_TCLPAY)) {// 银联支付

					button = getButtonByCode(pam, 5);
					addTableView(button);
				}
			}
		}
	}

	TableRow row = null;
	/**
	 * Field initializers run right after the super constructor and before init, so getContext() is
	 * already available. Both values come from shenzhou.png scaled by density and serve only as
	 * the cell aspect ratio.
	 */
	int tableItemWidth = (int) (ImageUtil.getDrawableFromAssetsFile(
			"fennelin_pay_pic/shenzhou.png", getContext()).getIntrinsicWidth() * ImageUtil
			.getScreenDensity(getContext()));
	int tableItemHeight = (int) (ImageUtil.getDrawableFromAssetsFile(
			"fennelin_pay_pic/shenzhou.png", getContext()).getIntrinsicHeight() * ImageUtil
			.getScreenDensity(getContext()));

	private void addTableView(ImageButton btn) {
		TableLayout.LayoutParams tableLayoutParams;
		TableRow.LayoutParams tableRow_layoutParams;
		// A new TableRow starts at index 0, 3, 6 and so on, so buttons fill rows three at a time;
		// row always holds the newest row.
		if (index % 3 == 0) {
			row = new TableRow(activity);
			tableLayoutParams = new TableLayout.LayoutParams(tableWidth,
					TableLayout.LayoutParams.FILL_PARENT);
			tableLayout.addView(row, tableLayoutParams);
		}
		// The cell height keeps the shenzhou.png ratio. Integer math runs left to right, so a
		// tableWidth of 900 with a 200x100 item gives 300*100/200 = 150.
		tableRow_layoutParams = new TableRow.LayoutParams(tableWidth / 3,
				tableWidth / 3 * tableItemHeight / tableItemWidth);
		// The bottom margin is display height over ImageUtil.getUiHeight(), times density,
		// computed in float and then truncated to int.
		tableRow_layoutParams.bottomMargin = (int) (ImageUtil.getDisplayMetricsHeight(activity) * 1f / ImageUtil
				.getUiHeight() * ImageUtil.getScreenDensity(getContext()));
		row.addView(btn, tableRow_layoutParams);

		index++;
	}

	/**
	 * These values go to submitOrder as the pay type. They differ from getButtonByCode's switch
	 * ids: SMS is case 2 there but type 0 here.
	 */
	public static int PAYTYPE_SHOUJIHUAFEI = 0;// 0 1 2 3分别是支付方式的依据
	public static int PAYTYPE_ZHIFUBAO = 1;
	public static int PAYTYPE_SHENZHOUFU = 2;
	public static int PAYTYPE_SHOUJIQIANBAO = 3;
	public static int PAYTYPE_YIBAO = 4;
	public static int PAYTYPE_YINLIAN = 5;
	public static int PAYTYPE_LIANTONG;

	/**
	 * id picks the image and the click action: 0 CODE_ALI_PAY, 1 CODE_MOBILE_WALLET_PAY, 2
	 * CODE_SMS_PAY, 3 CODE_YI_BAO_PAY, 4 CODE_SHENZHOU_PAY, 5 CODE_TCLPAY. Any other id returns
	 * null, but updateUI only passes 0 to 5.
	 */
	private ImageButton getButtonByCode(final PayParam pam, int id) {
		ImageButton button = null;

		switch (id) {

		case 0:// 支付宝:1
			button = new ImageButton(activity, null);
			button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile("fennelin_pay_pic/ali.png", getContext()));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					payType = PAYTYPE_ZHIFUBAO;
					// As in every case, the gateway flow starts before submitOrder is sent with
					// this entry's gateway id.
					AliPay.getInstance(activity).performPay(activity.response);

					activity.submitOrder(pam.getGatewayId(), payType);
				}
			});
			break;

		case 1: // 手机钱包
			button = new ImageButton(activity, null);
			button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
					"fennelin_pay_pic/package.png", getContext()));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					payType = PAYTYPE_SHOUJIQIANBAO;
					activity.cmmPackagePay(activity.response);

					// 提交订单
					activity.submitOrder(pam.getGatewayId(), payType);

				}
			});
			break;

		case 2:// 手机话费
			button = new ImageButton(activity, null);
			button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
					"fennelin_pay_pic/sms.png", getContext()));

			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					payType = PAYTYPE_SHOUJIHUAFEI;
					// A fresh SMSPay replaces the activity's previous one on every click.
					activity.smsPay = new SMSPay();
					activity.smsPay.pay(activity, activity.response);

					activity.submitOrder(pam.getGatewayId(), payType);
				}
			});
			break;

		case 3:// 易宝支付4
			button = new ImageButton(activity, null);
			// The YeePay instance is created when the button is built, not on click, and the click
			// reuses that instance from the activity.
			activity.yeePay = new YeePay(activity);
			button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
					"fennelin_pay_pic/yee.png", getContext()));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					payType = PAYTYPE_YIBAO;

					activity.yeePay.yibaoPay(activity.response);

					activity.submitOrder(pam.getGatewayId(), payType);
				}
			});
			break;
		// 神州付
		case 4:
			button = new ImageButton(activity, null);
			// As with YeePay, ShenzhouPay is created at build time and the click reuses the
			// activity's instance.
			activity.shenzhouPay = new ShenzhouPay();
			button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
					"fennelin_pay_pic/shenzhou.png", getContext()));

			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					payType = PAYTYPE_SHENZHOUFU;
					activity.shenzhouPay.pay(activity, activity.response);

					activity.submitOrder(pam.getGatewayId(), payType);
				}
			});
			break;
		// 银联
		case 5:
			button = new ImageButton(activity, null);
			button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(
					"fennelin_pay_pic/tclpay.png", getContext()));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					payType = PAYTYPE_YINLIAN;

					// This button has no gateway helper, so a click only submits the order with
					// type 5.
					activity.submitOrder(pam.getGatewayId(), payType);
				}
			});
			break;

		default:
			break;
		}
		return button;
	}

	public interface OnButtonClick {
		void onConfirmBtnClick();

		void onConcleBtnClick();
	}

	private OnButtonClick btnClick;

	public void setBtnClick(OnButtonClick btnClick) {
		this.btnClick = btnClick;
	}
}
