/*
 * Lets a tester act out a channel login or account switch: a caller starts this page for a result,
 * picks one of 100 generated accounts, may set an AreaId, then presses success, cancel or fail.
 * startLogin and startSwitchAccount put the channel ID and a login-or-switch type into the Intent.
 * onCreate restores those, builds the account list and reloads the last chosen index before it
 * binds the views. Back is swallowed, so the three end buttons are the only exits here; each
 * finishes with RESULT_CODE_SUCCESS, RESULT_CODE_CANCEL or RESULT_CODE_FAIL, and only success
 * carries the chosen AccountInfo and AreaId.
 */
package com.belbevo.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevo.sdk.channel.util.ClickUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

/**
 * CP访客登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final boolean ENABLE_FCM = false;

    /** 请求登录 **/
    public static final int REQUEST_CODE_LOGIN = 1357;

    /** 请求切换账号 **/
    public static final int REQUEST_CODE_SWITCH_ACCOUNT = 2468;

    /** 结果码：成功 **/
    public static final int RESULT_CODE_SUCCESS = 1;

    /** 结果码：取消 **/
    public static final int RESULT_CODE_CANCEL = 2;

    /** 结果码：失败 **/
    public static final int RESULT_CODE_FAIL = 3;

    /** 上次所选用户记录索引 **/
    private static final String KEY_ACCOUNT_INDEX = "AccountIndex";

    /** 数据绑定：账号 **/
    public static final String KEY_ACCOUNT_INFO = "AccountInfo";

    /** 数据绑定：AreaId **/
    public static final String KEY_AREA_ID = "AreaId";

    /** 渠道ID **/
    private static final String KEY_CHANNEL_ID = "ChannelId";

    /** 登录|切换类型 **/
    private static final String KEY_LOGIN_TYPE = "LoginType";

    /** 登录 **/
    private static final int TYPE_LOGIN = 0;

    /** 切换 **/
    private static final int TYPE_SWITCH = 1;

    /**
     * Comes from the launching Intent or from saved state; it prefixes every generated UID, so it
     * must be set before createAccountList runs.
     */
    private String channelId;

    /**
     * Holds TYPE_LOGIN or TYPE_SWITCH; it only changes the button labels, and the result codes are
     * the same in both modes.
     */
    private int loginType;

    private TextView titleTv;
    private TextView sdkVerTv;
    private TextView areaIdTv;
    private Button switchBtn;
    private Button successBtn;
    private Button cancelBtn;
    private Button failBtn;

    private EditText accountEt;
    private EditText pswEt;

    /**
     * Key into accountList of the account now shown; it is loaded from and saved to storage under
     * KEY_ACCOUNT_INDEX and must stay within 0–99, because every lookup uses it as a map key.
     */
    private int selectedIndex;

    /**
     * Null until the AreaId dialog is confirmed once; after that it is either the entered text or
     * an empty string when the input was blank.
     */
    private String customAreaId;

    /**
     * Keys 0–99 map to accounts whose own index equals the key, so the code reads it like an array
     * with get(i).
     */
    private TreeMap<Integer, AccountInfo> accountList;

    /**
     * 启动登录页
     *
     * @param activity  上下文
     * @param channelId 渠道ID
     */
    public static void startLogin(Activity activity, String channelId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_LOGIN_TYPE, TYPE_LOGIN);
        ChannelUtil.startActivityForResult(activity, intent, REQUEST_CODE_LOGIN);
    }

    /**
     * 启动切换账号页
     *
     * @param activity  上下文
     * @param channelId 渠道ID
     */
    public static void startSwitchAccount(Activity activity, String channelId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_LOGIN_TYPE, TYPE_SWITCH);
        ChannelUtil.startActivityForResult(activity, intent, REQUEST_CODE_SWITCH_ACCOUNT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID("belbevo_activity_cp_login"));
        // Order matters: initData fills channelId, loginType, accountList and selectedIndex, and
        // initViews binds the views, before initEvents reads and writes all of them.
        initData(savedInstanceState);
        initViews();
        initEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving these two lets initData rebuild the same list and labels after the activity is
        // recreated; the list itself is not saved because it is regenerated from channelId.
        outState.putString(KEY_CHANNEL_ID, channelId);
        outState.putInt(KEY_LOGIN_TYPE, loginType);
    }

    /**
     * 初始化参数
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getString(KEY_CHANNEL_ID);
            loginType = savedInstanceState.getInt(KEY_LOGIN_TYPE, TYPE_LOGIN);
        } else {
            // On a first launch the extras must exist, and startLogin and startSwitchAccount
            // always put them there; with no extras getExtras returns null and this line throws.
            channelId = getIntent().getExtras().getString(KEY_CHANNEL_ID);
            loginType = getIntent().getExtras().getInt(KEY_LOGIN_TYPE, TYPE_LOGIN);
        }
        // Built only after channelId is known, since every UID embeds it.
        accountList = createAccountList();
        // Falls back to 0, the first account, when no index has been saved yet.
        selectedIndex = getIntFromSP(KEY_ACCOUNT_INDEX, 0);
    }

    /**
     * 生成账号列表
     */
    private TreeMap<Integer, AccountInfo> createAccountList() {
        TreeMap<Integer, AccountInfo> allAccounts = new TreeMap<>();
        // Example for i = 7: "%03d" gives "007", so the UID is channelId + "-007", the account
        // "Account007" and the password "Psw007"; every account gets the same birthday for age 30.
        for (int i = 0; i < 100; i++) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setIndex(i);
            String str = String.format("%03d", i);
            accountInfo.setUid(channelId + "-" + str);
            accountInfo.setAccount("Account" + str);
            accountInfo.setPsw("Psw" + str);
            accountInfo.setBirthday(getBirthday(30));
            allAccounts.put(i, accountInfo);
        }
        return allAccounts;
    }

    private String getBirthday(int age) {
        // A negative age yields an empty string rather than a date string.
        if (age < 0) {
            return "";
        }
        String defResult = "19900101";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
            String format = sdf.format(new Date());
            // Takes the current four-digit year from the formatter and subtracts age; with year Y
            // and age 30 the result is Y − 30 followed by "0101".
            int year = Integer.parseInt(format) - age;
            // A negative year, or any exception while formatting or parsing, falls back to the
            // fixed default string.
            if (year < 0) {
                return defResult;
            }
            return year + "0101";
        } catch (Exception e) {
            return defResult;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleTv = getView("belbevo_cp_title_tv");
        // Only the title and the four buttons get this activity as click listener, so onClick
        // handles exactly those five views.
        titleTv.setOnClickListener(this);
        sdkVerTv = getView("belbevo_cp_version_tv");
        areaIdTv = getView("belbevo_cp_area_id_tv");
        accountEt = getView("belbevo_cp_account_et");
        pswEt = getView("belbevo_cp_psw_et");
        switchBtn = getView("belbevo_cp_switch_btn");
        switchBtn.setOnClickListener(this);
        successBtn = getView("belbevo_cp_login_success_btn");
        successBtn.setOnClickListener(this);
        cancelBtn = getView("belbevo_cp_login_cancel_btn");
        cancelBtn.setOnClickListener(this);
        failBtn = getView("belbevo_cp_login_fail_btn");
        failBtn.setOnClickListener(this);
    }

    /**
     * 初始化显示内容
     */
    private void initEvents() {
        sdkVerTv.setText(String.format("版本ID: %d(subVer: %s)", ChannelUtil.getSdkVersionCode(),
                ChannelUtil.getSdkSubVersion()));
        // Relies on selectedIndex being a key of accountList; any other stored value gives null
        // here, and the next lines would then throw.
        AccountInfo selectedAccount = accountList.get(selectedIndex);
        accountEt.setText(getDisplayName(selectedAccount));
        pswEt.setText(selectedAccount.getPsw());
        if (loginType == TYPE_SWITCH) {
            successBtn.setText("切换成功");
            cancelBtn.setText("取消切换");
            failBtn.setText("切换失败");
        } else {
            successBtn.setText("登录成功");
            cancelBtn.setText("取消登录");
            failBtn.setText("登录失败");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(titleTv)) {
            // The AreaId dialog is reached only when ClickUtil.isFastDoubleClick returns true, so
            // a single tap on the title does nothing.
            if (ClickUtil.isFastDoubleClick()) {
                showAreaIdEditDialog();
            }
        } else if (view.equals(switchBtn)) {
            showAccountListDialog();
        } else if (view.equals(successBtn)) {
            // The index is stored only on success, so cancel and fail keep the account remembered
            // from before.
            saveSelectedIndex();

            Intent intent = new Intent();
            intent.putExtra(KEY_ACCOUNT_INFO, getSelectedAccountInfo());
            // May be null if the AreaId dialog was never confirmed, or empty if it was cleared, so
            // the receiver must handle both.
            intent.putExtra(KEY_AREA_ID, customAreaId);
            setResult(RESULT_CODE_SUCCESS, intent);
            finish();
        } else if (view.equals(cancelBtn)) {
            setResult(RESULT_CODE_CANCEL);
            finish();
        } else if (view.equals(failBtn)) {
            setResult(RESULT_CODE_FAIL);
            finish();
        }
    }

    /**
     * Ignoring back means the page closes only through one of the three result buttons, so the
     * caller always gets an explicit result code.
     */
    @Override
    public void onBackPressed() {
        // 啥事都不做
    }

    /**
     * 弹出编辑AreaId的弹窗
     */
    private void showAreaIdEditDialog() {
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("请输入AreaId").setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String str = et.getText().toString();
                        // Blank input clears the AreaId to an empty string and hides the label
                        // instead of keeping the old value.
                        if (!TextUtils.isEmpty(str)) {
                            customAreaId = str;
                            areaIdTv.setText("AreaId = " + customAreaId);
                            areaIdTv.setVisibility(View.VISIBLE);
                        } else {
                            customAreaId = "";
                            areaIdTv.setText("");
                            areaIdTv.setVisibility(View.GONE);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 弹出用户选择列表
     */
    private void showAccountListDialog() {
        CharSequence[] items = new CharSequence[accountList.size()];
        // Works because the keys run from 0 to size − 1 with no gaps, so each item's position
        // equals its account index.
        for (int i = 0; i < accountList.size(); i++) {
            AccountInfo accountInfo = accountList.get(i);
            items[i] = getDisplayName(accountInfo);
        }
        new AlertDialog.Builder(this).setTitle("请选择账号")
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selectedIndex = which;
                        AccountInfo accountInfo = accountList.get(selectedIndex);
                        accountEt.setText(getDisplayName(accountInfo));
                        pswEt.setText(accountInfo.getPsw());
                    }
                }).setCancelable(false).show();
    }

    /**
     * 获取列表里选中的账号信息
     */
    private AccountInfo getSelectedAccountInfo() {
        return accountList.get(selectedIndex);
    }

    /**
     * 持久化记住最后点击的账号
     */
    private void saveSelectedIndex() {
        saveIntegerToSP(KEY_ACCOUNT_INDEX, selectedIndex);
    }

    /**
     * 获取用户展示用名称
     */
    private String getDisplayName(AccountInfo accountInfo) {
        // Used both for the account field and for the chooser items, so a change here changes
        // both.
        return accountInfo.getAccount();
    }
}
