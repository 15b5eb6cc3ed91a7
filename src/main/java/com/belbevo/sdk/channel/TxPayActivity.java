/*
 * Shows a full-screen payment confirmation built from the inflated tx_supersdk_tx_payment_dialog
 * layout. launch passes balance, bill, goods and product name as Intent extras and parks the
 * listener in a static field. onCreate makes sure LoadResources is ready, reads the extras, fills
 * the views and wires the buttons. The confirm area reports 1, while the close text and Back both
 * report 0, and the screen then finishes. The amount shown on the confirm area is either the
 * shortfall between bill and balance or the whole bill, depending on which is larger.
 */
package com.belbevo.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevo.sdk.channel.UI.LoadResources;

public class TxPayActivity extends Activity {

    private LinearLayout payBtn;//整个按钮
    private TextView billMsgTv;//价格
    private TextView goodsMsgTv;//详情
    private TextView payBtnPreTv;//还需
    private TextView payBtnMoneyTv;//金额
    private TextView balanceTv;//余额金额
    private TextView backTv;//返回

    private static final String TAG = TxPayActivity.class.getSimpleName();
    /**
     * Static so that launch can hand the listener over without putting it in the Intent; a later
     * launch replaces it.
     */
    private static Channel.TencentPayActListener payListener;

    private String balanceMsg;//余额
    private String billMsg;//账单
    private String goodsMsg;//详情
    private String productNameMsg;//描述
    private int needMoney;//需要的金额
    private String payPre;

    /**
     * Extra names shared by launch and onCreate; both sides must use these same constants.
     */
    public static final String balance_key = "balance";
    public static final String bill_key = "bill";
    public static final String goods_key = "goods";
    public static final String productname_key = "productname";

    public static void launch(Context context,
                              String balance,
                              String bill,
                              String goods,
                              String productName,
                              Channel.TencentPayActListener tencentPayActListener) {

        Intent intent = new Intent();
        // NEW_TASK lets launch be called with a non-activity context such as the application;
        // CLEAR_TOP removes any activities above an existing instance in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, TxPayActivity.class);
        intent.putExtra(balance_key, balance);
        intent.putExtra(bill_key, bill);
        intent.putExtra(goods_key, goods);
        intent.putExtra(productname_key, productName);
        // Set before startActivity so it is in place by the time onCreate and the click handlers
        // run.
        payListener = tencentPayActListener;

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.i(TAG, "onCreate----");

        // Same lazy LoadResources check as the login screen; if the ids still cannot be resolved,
        // this screen closes without calling payListener.
        if (LoadResources.layout.tx_supersdk_tx_payment_dialog == 0) {
            LoadResources.init(this);
        }

        if (LoadResources.layout.tx_supersdk_tx_payment_dialog <= 0) {
            finish();
            return;
        }
        Log.i(TAG, "onCreate-doing---");
        if (getIntent() != null) {
            balanceMsg = getIntent().getStringExtra(balance_key);
            billMsg = getIntent().getStringExtra(bill_key);
            goodsMsg = getIntent().getStringExtra(goods_key);
            productNameMsg = getIntent().getStringExtra(productname_key);

        }

        // initComponent has to run first because setListener uses the views it looks up.
        initComponent();
        setListener();

    }

    /**
     * Each handler reports through the static listener, which belongs to the most recent launch,
     * and then finishes.
     */
    private void setListener() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    payListener.callback(0);
                }
                finish();
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    payListener.callback(1);
                }
                finish();
            }
        });
    }

    private void initComponent() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the root view's own layout attributes from the layout file
        // are not applied.
        LinearLayout ll = (LinearLayout) inflater.inflate(LoadResources.layout.tx_supersdk_tx_payment_dialog, null, false);

        setContentView(ll);
        payBtn = ll.findViewById(LoadResources.id.tx_supersdk_tx_pay_confirm);
        billMsgTv = ll.findViewById(LoadResources.id.tx_supersdk_tx_pay_detail_price);
        goodsMsgTv = ll.findViewById(LoadResources.id.tx_supersdk_tx_pay_detail_name);
        payBtnPreTv = ll.findViewById(LoadResources.id.tx_supersdk_tx_pay_confirm_pre);
        payBtnMoneyTv = ll.findViewById(LoadResources.id.tx_supersdk_tx_pay_confirm_money);
        balanceTv = ll.findViewById(LoadResources.id.tx_supersdk_tx_pay_detail_balance);
        backTv = ll.findViewById(LoadResources.id.tx_supersdk_tx_pay_close);

        Log.i(TAG, "pay productNameMsg :" + productNameMsg);

        // For this one fixed product name the goods text is cleared, so only the product name is
        // shown.
        if (productNameMsg.equals("月卡")) {
            goodsMsg = "";
        }

        String msg = goodsMsg + productNameMsg;
        Log.i(TAG, "pay msg :" + msg);
        Log.i(TAG, "goodsMsgTv:" + goodsMsgTv);
        goodsMsgTv.setText(msg);
        billMsgTv.setText(billMsg + "元");

        //余额
        balanceTv.setText(balanceMsg + "元");
        // Amounts are compared as integers after ChannelMathUtil.stringToInt. With bill 30 and
        // balance 10, the first branch shows the shortfall label and 20; with bill 6 and balance
        // 10, it shows the spend-balance label and 6.
        int billInt = ChannelMathUtil.stringToInt(billMsg);
        int balanceInt = ChannelMathUtil.stringToInt(balanceMsg);

        if (billInt > balanceInt) {
            payPre = "还需  ";
            needMoney = billInt - balanceInt;
        } else {
            payPre = "消费余额  ";
            needMoney = billInt;
        }
        payBtnPreTv.setText(payPre);
        payBtnMoneyTv.setText(needMoney + "元");

    }
    /**
     * Back reports 0 just like the close text, so both ways of dismissing look the same to the
     * listener.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // As on the login screen, Back is handled only on its first press, not on key repeats.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            if (payListener != null) {
                payListener.callback(0);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
