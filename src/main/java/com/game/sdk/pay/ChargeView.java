/*
 * Builds the checkout screen for an order: it inflates the layout by resource name, fills in game
 * name, product name and order amount from the hosting Activity's intent, adds two SwitchView
 * toggles, and starts a BalanceLoadTask while a loading panel covers the content. All amounts are
 * kept as integer cents (money, ptbAmount, yxbAmount) and shown with two decimals. payType and the
 * ptbSelected/yxbSelected flags are public state shared with the listeners created here
 * (PlatformCoinListener, GameCoinListener, AlipayClickListener, NowpayClickListener), each of
 * which is handed this view. The caller must call bindClickListener to wire the close and confirm
 * controls.
 */
package com.game.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.domain.PayOrder;
import com.game.sdk.util.LoadingUtils;
import com.game.sdk.util.MResource;
import com.game.sdk.util.SwitchView;

import java.text.DecimalFormat;

public class ChargeView extends BaseView {
	private RelativeLayout loadingLayout;// 加载布局
	private RelativeLayout contentLayout;// 数据加载完毕
	private ImageView loadingImage;// 加载动画
	private TextView welcomeText;// 提示
	private ImageView payedCloseImage;// 支付完毕关闭按钮
	private ImageView payCloseImage;// 支付关闭按钮
	private LinearLayout ptbCheck;// 平台币选择按钮
	TextView ptbValue;// 平台默认金额
	private LinearLayout yxbCheck;// 游戏币选择按钮
	TextView yxbValue;// 游戏币默认金额
	TextView payValueText;// 支付金额描述
	private TextView affirmPayText;// 确认支付
	private RelativeLayout alipayLayout;// 支付宝支付
	private ImageView alipaySelected;
	private RelativeLayout weixinLayout;// 现在支付
	private ImageView weixinSelected;
	private RelativeLayout ptbCheckLayout;// 平台币点击
	private RelativeLayout yxbCheckLayout;// 游戏币点击
	SwitchView ptbChecker;// 平台币Switch
	SwitchView yxbChecker;// 游戏币Switch
	public String payType="alipay";// 支付方式
	/**
	 * Static, so one flag is shared by every ChargeView in the process and survives any single
	 * screen; nothing in this class sets or resets it.
	 */
	public static boolean paid=false;// 订单已用币支付
	public boolean ptbSelected=false;//平台币选中
	public boolean yxbSelected=false;//游戏币选中
	public int ptbAmount=0;//平台币可用金额
	public int yxbAmount=0;//游戏币可用金额
	String ptbPrefix="平台币：";
	String yxbPrefix="游戏币：";
	Context context;// 上下文环境
	/**
	 * Order amount in cents from the intent extra "money", 0 when the extra is absent; for example
	 * 1999 is displayed as ¥19.99 through money / 100.0.
	 */
	int money;// 待支付
	DecimalFormat moneyFormat;// 金额格式化
	public ChargeView(Context _context, PayOrder order) {
		context = _context;
		// The context must be an Activity, because the order data is read from its intent; any
		// other Context makes this cast throw.
		money = ((Activity) context).getIntent().getIntExtra("money", 0);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(MResource.getIdByName(context, "layout",
				"sdk_charge_two"), null);
		// The "0.00" pattern is used both to display amounts and to parse them back in
		// getPtbAmount and getYxbAmount, so the two directions stay consistent.
		moneyFormat=new DecimalFormat("0.00");// 金额格式化
		loadingLayout = (RelativeLayout) view.findViewById(MResource
				.getIdByName(context, "id", "ll_pay_loading"));
		contentLayout = (RelativeLayout) view.findViewById(MResource
				.getIdByName(context, "id", "ll_pay_content"));
		loadingImage=(ImageView)view.findViewById(MResource
				.getIdByName(context, "id","iv_loadingtu"));
		// The animation starts at construction so it is already running when loadData shows the
		// loading panel below.
		loadingImage.startAnimation(LoadingUtils.getLoadingAnimation());
		welcomeText = (TextView) view.findViewById(MResource.getIdByName(
				context, "id", "tv_welcome"));
		payedCloseImage = (ImageView) view.findViewById(MResource
				.getIdByName(context, "id", "img_payed_close"));
		payCloseImage = (ImageView) view.findViewById(MResource.getIdByName(
				context, "id", "img_pay_close"));
		((TextView) view.findViewById(MResource.getIdByName(context, "id",
				"tv_pay_gamename")))
				.setText("游戏名称：" + ((Activity) context).getIntent()
						.getStringExtra("productname"));
		((TextView) view.findViewById(MResource.getIdByName(context, "id",
				"tv_pay_procuctname")))
				.setText("商品名称：" + ((Activity) context).getIntent()
						.getStringExtra("productdesc"));
		((TextView) view.findViewById(MResource.getIdByName(context, "id",
				"tv_pay_ordermoney"))).setText("订单金额：¥" + moneyFormat.format(money / 100.0));
		ptbCheck = (LinearLayout) view.findViewById(MResource.getIdByName(
				context, "id", "ptb_check"));
		ptbValue = (TextView) view.findViewById(MResource.getIdByName(context,
				"id", "ptb_value"));
		yxbCheck = (LinearLayout) view.findViewById(MResource.getIdByName(
				context, "id", "yxb_check"));
		yxbValue = (TextView) view.findViewById(MResource.getIdByName(context,
				"id", "yxb_value"));
		payValueText = (TextView) view.findViewById(MResource.getIdByName(
				context, "id", "tv_pay_value"));
		payValueText.setText("支付金额： ¥" +  moneyFormat.format(money / 100.0));
		affirmPayText = (TextView) view.findViewById(MResource.getIdByName(
				context, "id", "tv_affirm_pay"));
		alipayLayout = (RelativeLayout) view.findViewById(MResource
				.getIdByName(context, "id", "alipay_layout"));
		alipaySelected = (ImageView) view.findViewById(MResource
				.getIdByName(context, "id", "alipay_selected"));
		weixinLayout = (RelativeLayout) view.findViewById(MResource
				.getIdByName(context, "id", "weixin_layout"));
		weixinSelected = (ImageView) view.findViewById(MResource
				.getIdByName(context, "id", "weixin_selected"));
		ptbCheckLayout = (RelativeLayout)  view.findViewById(MResource
				.getIdByName(context, "id","ptb_check_layout"));
		yxbCheckLayout = (RelativeLayout)  view.findViewById(MResource
				.getIdByName(context, "id","yxb_check_layout"));
		// Order matters: the switches are added before refreshPayType marks the default "alipay"
		// row, and loadData runs last so the loading panel covers the content until the balances
		// arrive.
		initCheckBoxes();
		refreshPayType(payType);
		loadData();
	}

	/**
	 * 显示加载布局
	 */
	private void showLoading(String tip) {
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		welcomeText.setText(tip);
		loadingImage.setVisibility(View.VISIBLE);
	}
	
	private void initCheckBoxes() {
		ptbChecker = new SwitchView(context);
		ptbChecker.setListener(new PlatformCoinListener(this));
		ptbCheck.addView(ptbChecker);
		// The yxb switch is built with yxbSelected as its initial state, which is still false
		// here, while the ptb switch uses the SwitchView default.
		yxbChecker = new SwitchView(context,yxbSelected);
		yxbChecker.setListener(new GameCoinListener(this));
		yxbCheck.addView(yxbChecker);
	}
	
	private void loadData() {
		showLoading("正在努力获取数据...");
		new BalanceLoadTask(this).execute();
	}

	/**
	 * 显示平台币，游戏币
	 */
	final void hideLoading() {
		// Undoes showLoading; nothing in this class calls it, so the content stays hidden until
		// another caller in the package does.
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	public int getPtbAmount(){
		// Drops the label prefix and parses the rest, e.g. "平台币：12.50" becomes "12.50", which the
		// method returns as 1250 cents.
		String temp=ptbValue.getText().toString().substring(ptbPrefix.length(), ptbValue.length());
		double money=0;
		try{
			// A text that does not parse leaves money at 0, so the method then returns 0 instead
			// of throwing.
			money=moneyFormat.parse(temp).doubleValue();
		}catch(Exception e){
		}
		// Rounding before the cast keeps values like 12.29, stored as 12.2899..., from truncating
		// to 1228.
		return (int)Math.round(money*100);
	}
	
	public void bindClickListener(View.OnClickListener listener) {
		payedCloseImage.setOnClickListener(listener);
		payCloseImage.setOnClickListener(listener);
		affirmPayText.setOnClickListener(listener);
		// Unlike the close and confirm controls, the two payment rows get listeners bound to this
		// view rather than the caller's listener.
		alipayLayout.setOnClickListener(new AlipayClickListener(this));
		weixinLayout.setOnClickListener(new NowpayClickListener(this));
	}

	protected void selectPayType(String type) {
		// A payment method change is ignored while the selected coins already cover the order;
		// e.g. money 1000 with ptb 600 and yxb 500 both selected gives 1100 >= 1000, so payType
		// stays as it is.
		if((ptbSelected&&ptbAmount>=money)
			||(yxbSelected&&yxbAmount>=money)
			||(ptbSelected&&yxbSelected&&(yxbAmount+ptbAmount)>=money)){
			return;
		}
		payType=type;
		refreshPayType(payType);
	}

	public int getYxbAmount(){
			// Same parsing as getPtbAmount, with the yxb prefix stripped; unparseable text yields
			// 0.
			String temp=yxbValue.getText().toString().substring(yxbPrefix.length(), yxbValue.length());
			double money=0;
			try{
			money=moneyFormat.parse(temp).doubleValue();
			}catch(Exception e){
			}
			return (int)Math.round(money*100);
		}
	
	protected void refreshPayType(String type) {
		if ("alipay".equals(type)) {
			alipaySelected.setVisibility(View.VISIBLE);
			weixinSelected.setVisibility(View.GONE);
			
		} else if ("nowpay".equals(type)) {
			alipaySelected.setVisibility(View.GONE);
			weixinSelected.setVisibility(View.VISIBLE);
			
		}else{
			// Any type other than "alipay" or "nowpay" hides both selection marks, leaving no
			// method shown as chosen.
			alipaySelected.setVisibility(View.GONE);
			weixinSelected.setVisibility(View.GONE);
			
		}
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View view) {
	}

}
