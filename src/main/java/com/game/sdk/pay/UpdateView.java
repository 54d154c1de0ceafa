/*
 * Shows a game update prompt built from intent extras, then downloads and installs the new
 * package. The first click on the update button either starts the download directly or, when the
 * network type is "mobile", swaps in a second confirmation with the data cost highlighted.
 * Downloading runs in a DownloadThread given this view, and an UpdateHandler also holds this view;
 * the package-visible progress fields, retry count and flags are state shared with them.
 * installApk launches the system installer and then ends the app's own process.
 */
package com.game.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.util.MResource;

import java.io.File;

public class UpdateView extends BaseView {
    private final int codeOne;
    private final int codeTwo;
    private final int codeThree;
    private Context context;// 上下文环境
    private RelativeLayout warningLayout;// 检测到新版本界面
    private ImageView closeImage;// 检测到新版本关闭按钮
    private TextView updateButton;// 立即更新按钮
    private LinearLayout mobileLayout;// 移动网络更新确认布局
    private TextView notUpdateText;// 暂不更新
    private TextView updateText;// 确认更新
    private TextView contentText;// 版本信息描述
    private RelativeLayout gameUpdateLayout;// 更新游戏界面布局
    private ImageView gameCloseImage;// 更新游戏关闭按钮
    private TextView versionText;// 版本号
    private TextView sizeText;// 更新包大小
    TextView rateText;// 百分比
    ProgressBar progressBar;// 更新进度条
    /**
     * Default name, replaced by the "fileName" extra in loadIntentData.
     */
    String fileName = "temp.apk";
    private String version = "";// 版本号
    /**
     * Network type from the "type" extra; only the value "mobile" triggers the extra confirmation
     * step.
     */
    private String type = "wifi";// 更新包网络环境
    private String size = "";// 更新包大小
    String downUrl = "";// 更新包下载地址
    int retryCount = 0;
    /**
     * Set by installApk before it checks the file, and also settable from outside through
     * setInstalling.
     */
    boolean installing = false;
    long downloadedBytes = 0;
    long totalBytes = 0;
    long startTime = 0;
    boolean ignoreUpdate = false;

    Handler handler = new UpdateHandler(this);

    public UpdateView(Context _context) {
        codeOne = 1;
        codeTwo = 2;
        codeThree = 3;
        context = _context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(
                MResource.getIdByName(context, "layout", "activity_update"),
                null);
        warningLayout = (RelativeLayout) view.findViewById(MResource
                .getIdByName(context, "id", "ll_update_warning"));
        closeImage = (ImageView) view.findViewById(MResource.getIdByName(
                context, "id", "img_update_close"));
        updateButton = (TextView) view.findViewById(MResource.getIdByName(
                context, "id", "tv_update_btn"));
        updateButton.setOnClickListener(this);
        mobileLayout = (LinearLayout) view.findViewById(MResource
                .getIdByName(context, "id", "ll_mobile_update"));
        notUpdateText = (TextView) view.findViewById(MResource.getIdByName(
                context, "id", "tv_not_update"));
        updateText = (TextView) view.findViewById(MResource.getIdByName(
                context, "id", "tv_update"));
        updateText.setOnClickListener(this);
        contentText = (TextView) view.findViewById(MResource.getIdByName(
                context, "id", "tv_update_content"));
        gameUpdateLayout = (RelativeLayout) view.findViewById(MResource
                .getIdByName(context, "id", "ll_game_update"));
        gameCloseImage = (ImageView) view.findViewById(MResource.getIdByName(
                context, "id", "img_game_update_close"));
        versionText = (TextView) view.findViewById(MResource.getIdByName(
                context, "id", "tv_update_version_value"));
        sizeText = (TextView) view.findViewById(MResource.getIdByName(context,
                "id", "tv_update_size_value"));
        rateText = (TextView) view.findViewById(MResource.getIdByName(context,
                "id", "tv_update_rate"));
        progressBar = (ProgressBar) view.findViewById(MResource.getIdByName(
                context, "id", "pb_update"));
        loadIntentData();
    }

    private void loadIntentData() {
        // 获取intent 参数
        fileName = ((Activity) context).getIntent().getStringExtra("fileName");
        version = ((Activity) context).getIntent().getStringExtra("version");
        size = ((Activity) context).getIntent().getStringExtra("size");
        downUrl = ((Activity) context).getIntent().getStringExtra("downUrl");
        type = ((Activity) context).getIntent().getStringExtra("type");
        String text1 = "当前游戏版本过低，最新游戏版本为" + version;
        String text2 = "；更新包大小为" + size + "，点击更新至最新版本";
        SpannableString ss1 = new SpannableString(text1);
        // The red span starts at index 16, the length of the fixed prefix before the version, so
        // only the version number is colored.
        ss1.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(
                        MResource.getIdByName(context, "color",
                                "red_text_bty"))), 16, text1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString(text2);
        // Index 7 is the length of "；更新包大小为", so the span covers exactly the size text that
        // follows it.
        ss2.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(
                        MResource.getIdByName(context, "color",
                                "red_text_bty"))), 7, 7 + size.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ss1);
        ssb.append(ss2);
        contentText.setText(ssb);
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        warningLayout.setVisibility(View.GONE);
        gameUpdateLayout.setVisibility(View.VISIBLE);
        versionText.setText(version);
        sizeText.setText(size);
        DownloadThread thread = new DownloadThread(this);
        thread.start();
    }

    public View getView() {
        return view;
    }

    public void bindClickListener(View.OnClickListener listener) {
        closeImage.setOnClickListener(listener);
        gameCloseImage.setOnClickListener(listener);
        notUpdateText.setOnClickListener(listener);
    }

    /**
     * 安装
     *
     */
    protected void installApk(String filePath) {
        installing = true;
        // A null or empty path becomes "", which names no existing file, so the method returns
        // without launching anything.
        String file = (filePath != null && !TextUtils.isEmpty(filePath)) ? filePath: "";
        File apkfile = new File(file);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(apkfile),
                "application/vnd.android.package-archive");
        ((Activity) context).startActivity(i);
        // The app's process is ended right after the installer is started, so no code after this
        // line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The user closed the update screen: a running download stops and nothing is installed.
     */
    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    public void setInstalling(boolean installing) {
        this.installing = installing;
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name at runtime, so clicks are matched by comparing against the
        // same lookups used when the views were found.
        if (v.getId() == MResource.getIdByName(context, "id", "tv_update_btn")) {
            if ("mobile".equals(type)) {
                // 移动网络显示二次确认布局
                String text = "检测到您当前正在使用移动网络，本次更新将使用" + size
                        + "流量，可能产生通信费用（由运营商收取）"
                        + "是否继续更新";
                SpannableString ss = new SpannableString(text);
                // Index 22 is the length of the fixed text before the size, so the highlight
                // covers only the data amount.
                ss.setSpan(
                        new ForegroundColorSpan(context.getResources()
                                .getColor(
                                        MResource.getIdByName(context, "color",
                                                "red_text_bty"))), 22,
                        22 + size.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(ss);
                // Hiding the update button and showing the mobile layout moves the next step to
                // the "tv_update" confirm control handled below.
                updateButton.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
            } else {
                startDownload();
            }
        }
        // The confirm control shown in the mobile case starts the download without checking the
        // network type again.
        if (v.getId() == MResource.getIdByName(context, "id", "tv_update")) {
            startDownload();
        }
    }
}
