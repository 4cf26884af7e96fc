/*
 * Startup screen that locks the orientation from QTGameSDKBaseApplication.isLand and asks for the
 * phone-state permission where needed. It then starts the game activity named by the
 * game_class_name string resource and finishes. The request's result is not inspected, so startup
 * continues to the game whether the permission is granted or denied.
 */
package com.norrivik.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.agent.meta.R;
import com.norrivik.jni.QTGameSDKBaseApplication;
import com.shiny.base.QTGameBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends QTGameBaseActivity {

    /**
     * Collects runtime permissions that are still missing; onCreate adds at most one.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    public void goToGame() {
        Intent intent = new Intent();
        // The class name comes from a resource and is resolved in this app's package, so the build
        // chooses the game activity.
        intent.setClassName(this, getString(R.string.game_class_name));
        startActivity(intent);

        Log.d("SplashActivity", "goGameActivity");
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if(QTGameSDKBaseApplication.isLand){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Runtime permissions begin at API 23; on API 22 and below the game starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // READ_PHONE_STATE is requested only on API 23 through 28; from API 29 it is not asked
            // for.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
            if (pendingPermissions.size() == 0) {
                goToGame();
            } else {
                String[] permissions = new String[pendingPermissions.size()];
                pendingPermissions.toArray(permissions);
                // Request code 100 is the value onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        } else {
            goToGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and Home presses are consumed so the splash screen cannot be left by key.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // grantResults are not checked, so a denial still proceeds to the game.
            goToGame();

        }
    }


}
