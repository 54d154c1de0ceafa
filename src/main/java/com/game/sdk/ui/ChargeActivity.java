/*
 * Runs the in-game payment screen: onCreate hides the floating window, copies the purchase details
 * from the start intent, and shows a ChargeView built from the static paymentInfo with a
 * ChargeClickListener bound to it. Clicks reach back into this activity through startCharge,
 * showPayFailDialog and openWebPage. paymentInfo and paymentListener are static, so every instance
 * shares them.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PayOrder;
import com.game.sdk.floatwindow.FloatWebActivity;
import com.game.sdk.floatwindow.FloatWindowManager;
import com.game.sdk.pay.ChargeView;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.CustomDialog;
import com.game.sdk.util.LoadingUtils;
import com.game.sdk.util.MResource;

import java.util.Random;

/**
 * 充值activity
 */

public class ChargeActivity extends BaseActivity {

    public static OnPaymentListener paymentListener;

    ChargeView chargeView;	//主界面view

    String roleId;
    String serverId;
    String productName;
    String productDesc;
    int money;
    String attach;
    /**
     * Read once in onCreate, so a value assigned after the activity is created never reaches the
     * ChargeView already built.
     */
    public static PayOrder paymentInfo;
    CustomDialog failDialog;

    /**
     * Appends a four-digit suffix to the current time in milliseconds: nextInt(9999) gives 0 to
     * 9998, and the modulo and offset map that into 1000 to 9999, e.g. 9500 becomes 500 and then
     * 1500.
     */
    final String generateOrderId() {
        Random r = new Random();
        int ran4 = r.nextInt(9999);
        ran4 = ran4%9000+1000;
        return (System.currentTimeMillis()) + "" + ran4;
    }

    final void showPayFailDialog(){
        View contactView = LayoutInflater.from(this).inflate(MResource.getIdByName(this, "layout", "sdk_pay_fail"), null);
        ImageView closeView = (ImageView)contactView.findViewById(MResource.getIdByName(this,"id","iv_pay_fail_close"));
        TextView sure = (TextView)contactView.findViewById(MResource.getIdByName(this,"id","tv_contact_server"));
        sure.setOnClickListener(new ChargeDialogConfirmListener(this));
        closeView.setOnClickListener(new ChargeDialogCancelListener(this));
        failDialog = new CustomDialog(this, contactView, MResource.getIdByName(this, "style", "customDialog"));
        // Neither the back key nor a touch outside the dialog closes it.
        failDialog.setCancelable(false);
        failDialog.setCanceledOnTouchOutside(false);
        failDialog.show();
    }

    private View.OnClickListener clickListener = new ChargeClickListener(this);

    protected void startCharge(int ptb, int yxb){
        // The loading overlay goes up before the task starts, and ptb and yxb are handed to the
        // task unchanged.
        LoadingUtils.showLoading(ChargeActivity.this, "正在充值中...");
        new ChargeSubmitTask(ChargeActivity.this, ptb, yxb).execute();
    }

	public void openWebPage(String title, String url){
		Intent intent = new Intent(this, FloatWebActivity.class);
		intent.putExtra("url", url);
    	intent.putExtra("title", title);
    	// NEW_TASK starts the web page in a separate task.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FloatWindowManager.getInstance(this).hideFloat();
		Intent startIntent = getIntent();
		roleId = startIntent.getStringExtra("roleid");
		serverId = startIntent.getStringExtra("serverid");
		// money falls back to 0 when the extra is absent, while the string extras are null in that
		// case.
		money = startIntent.getIntExtra("money", 0);
		productName = startIntent.getStringExtra("productname");
		productDesc = startIntent.getStringExtra("productdesc");
		attach = startIntent.getStringExtra("attach");

		ActivityStack.getInstance().addActivity("ChargeActivity", this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		chargeView = new ChargeView(this, paymentInfo);
		chargeView.bindClickListener(clickListener);
		this.pushView2Stack(chargeView.getView());
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

}
