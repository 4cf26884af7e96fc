/*
 * Gates the app behind a privacy consent dialog, then shows a tips screen, starts ad setup and
 * moves on to SplashActivity. onCreate reads the persisted isPrivacyOk flag. If the flag is unset,
 * it shows a non-cancelable dialog whose linked titles open agreement pages in privacyWebView with
 * closeButton; if set, it goes straight to showSplashTips. Agreeing stores the flag and continues,
 * and so do refusing or closing a page while AdConfigManager.switchOpen is true; refusing with the
 * switch off ends the process. The dialog, button and web view fields are package-visible so the
 * listener and span classes in this package can drive them.
 */
package com.norrivik.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.agent.meta.R;
import com.shiny.base.QTGameBaseActivity;
import com.shiny.config.SdkConfig;

import app.ads.AdConfigManager;
import app.log.Logger;
import app.util.EventReporter;
import game.sdk.util.PrefsHelper;
import app.util.StringUtil;

public class PrivacyActivity extends QTGameBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created only when consent is not yet stored; onDestroy checks it for null.
     */
    AlertDialog privacyDialog;
    ImageButton closeButton;

    WebView privacyWebView;

    /**
     * Loads the page, then applies settings with JavaScript off; overview mode with a wide
     * viewport zooms a page out to the screen width.
     */
    static void loadWebPage(PrivacyActivity activity, String url, WebView view) {
        view.loadUrl(url);
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setSupportZoom(true);
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setJavaScriptEnabled(false);
    }

    private void agreeAndContinue() {
        // The flag is persisted before the tips screen, so a later launch skips the dialog even if
        // this one ends during the delay.
        PrefsHelper.getInstance(this).put("isPrivacyOk", true);
        showSplashTips();
    }

    static void handleRefuse(PrivacyActivity activity) {
        // With the switch on, refusal takes the same path as agreement; with it off, the activity
        // finishes and the process is killed, so nothing after this runs.
        if (AdConfigManager.switchOpen) {
            activity.privacyDialog.cancel();
            activity.agreeAndContinue();
        } else {
            activity.finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    static void handleAgree(PrivacyActivity activity) {
        activity.privacyDialog.cancel();
        activity.agreeAndContinue();
    }

    public void showSplashTips() {
        Log.d("PrivacyActivity", "goGameActivity");

        RelativeLayout layout_tip = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_splash_tips, null);
        addContentView(layout_tip, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Views are looked up by name at runtime; a missing id gives null, which the checks below
        // handle, but age_tip_webview must exist because it is used unchecked.
        TextView tip5 = layout_tip.findViewById(getResources().getIdentifier("game_tips_5", "id", getPackageName()));
        TextView tip6 = layout_tip.findViewById(getResources().getIdentifier("game_tips_6", "id", getPackageName()));
        TextView versionTip = layout_tip.findViewById(getResources().getIdentifier("sdk_version_tip", "id", getPackageName()));
        ImageView ageBtn = layout_tip.findViewById(getResources().getIdentifier("age_btn", "id", getPackageName()));
        WebView ageTipsWebview = layout_tip.findViewById(getResources().getIdentifier("age_tip_webview", "id", getPackageName()));
        ageTipsWebview.setVisibility(View.INVISIBLE);

        ImageView ageCloseBtn = layout_tip.findViewById(getResources().getIdentifier("age_close_btn", "id", getPackageName()));
        if (ageCloseBtn != null) {
            ageCloseBtn.setVisibility(View.INVISIBLE);
            ageCloseBtn.setOnClickListener(new HideViewsClickListener(ageTipsWebview,ageCloseBtn));
        }

        if (ageBtn != null) {
            ageBtn.setOnClickListener(new AgeTipsClickListener(this, ageTipsWebview, ageCloseBtn));
        }

        if (tip5 != null) {
            tip5.setText(SdkConfig.gameTips5);
        }

        if (tip6 != null) {
            tip6.setText(SdkConfig.gameTips6);
        }

        if (versionTip != null) {
            String sdkVersionName = "";
            try {
                ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
                // On NameNotFoundException, sdkVersionName keeps its empty starting value.
                sdkVersionName = info.metaData.getString("QTGAME_VERSION");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String tip = StringUtil.newBuilder("v").append(sdkVersionName).toString();
            versionTip.setText(tip);
        }


        //初始化广告SDK
        AdConfigManager.getInstance().init(this);
        Logger.debug("initAdSdk");
        // Ad setup and event reporting happen only after consent is stored or found, because
        // showSplashTips is reached only from agreeAndContinue or the consented branch of
        // onCreate.
        EventReporter.report(this);
        // After 2000 ms SplashActivity starts and this activity finishes; new Handler() binds to
        // the calling thread's looper, which is the main thread from onCreate or a click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent it = new Intent(PrivacyActivity.this, SplashActivity.class);
                startActivity(it);
                finish();
            }
        }, 2000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed, so Back cannot leave the dialog or tips screen; other
        // keys pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        closeButton = findViewById(R.id.close_btn);

        // The default of false makes a first launch show the dialog.
        boolean isPrivacyOk = PrefsHelper.getInstance(this).getBoolean("isPrivacyOk", false);

        privacyWebView = findViewById(R.id.privacyWebView);
        // The agreement page and its close button stay hidden until a linked title in the dialog
        // text is tapped.
        privacyWebView.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        if (!isPrivacyOk) {
            privacyDialog = new AlertDialog.Builder(this).create();
            privacyDialog.show();
            // Not cancelable, so Back and outside taps cannot dismiss it; only the handlers close
            // it.
            privacyDialog.setCancelable(false);
            Window window = privacyDialog.getWindow();
            if (window != null) {
                // The dialog's content is replaced with a custom layout, so the ids below are
                // looked up in the window, not the activity.
                window.setContentView(R.layout.privacy_dialog);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Assigning flags replaces any existing window flags with dim-behind alone, which
                // the 0.5 dim amount then applies to.
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.dimAmount = 0.5f;
                window.setAttributes(lp);
                TextView tv_title = window.findViewById(R.id.tv_1);
                TextView tv_cancel = window.findViewById(R.id.tv_cancel);
                TextView tv_ok = window.findViewById(R.id.tv_agree);
                tv_ok.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                tv_cancel.setOnClickListener(new RefuseClickListener(this));
                tv_ok.setOnClickListener(new AgreeClickListener(this));

                String privacyTip = "欢迎使用本游戏，在使用本游戏前，请您充分阅读并理解《用户协议》和《隐私权政策》各条款,如您已详细阅读并同意隐私政策，请点击【同意并继续】开始我们的服务";
                tv_title.setText(privacyTip);
                SpannableStringBuilder span = new SpannableStringBuilder();
                span.append(privacyTip);
                // Offsets index privacyTip with an exclusive end: 25–31 covers 《用户协议》 and 32–39
                // covers 《隐私权政策》, so editing the text means recounting both ranges.
                span.setSpan(new UserAgreementSpan(this), 25, 31, 0);
                span.setSpan(new PrivacyLinkSpan(this), 32, 39, 0);
                // LinkMovementMethod is needed for taps to reach ClickableSpan.onClick; the
                // spanned text then replaces the plain text set above.
                tv_title.setMovementMethod(LinkMovementMethod.getInstance());
                tv_title.setText(span, TextView.BufferType.SPANNABLE);
            }
        } else {
            // Consent is already stored, so the dialog is skipped and privacyDialog stays null.
            showSplashTips();
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the switch on, closing an agreement page counts as agreement; with it off,
                // the dialog is shown again and the page is hidden.
                if (AdConfigManager.switchOpen) {
                    closeButton.setVisibility(View.INVISIBLE);
                    agreeAndContinue();
                } else {
                    privacyDialog.show();
                    closeButton.setVisibility(View.INVISIBLE);
                    privacyWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismissed so the dialog's window is not left attached after the activity is gone.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        super.onDestroy();
    }
}
