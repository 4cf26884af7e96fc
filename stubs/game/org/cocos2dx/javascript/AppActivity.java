/*
 * STAND-IN for the game engine's activity (the Cocos host program, not rebuilt here): the activity
 * that R.string.game_class_name names. It starts the SDK as a game does; the engine's own calls
 * (JsbApi, QTGameSdkManager, JniApi) are made by whoever runs it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.norrivik.jni.QTGameSdkManager;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QTGameSdkManager.getInstance().init(this);
    }
}
