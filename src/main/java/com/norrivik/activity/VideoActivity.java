/*
 * Shows the activity_video layout on top of QTGameBaseActivity and adds no logic of its own.
 */
package com.norrivik.activity;

import android.os.Bundle;

import com.agent.meta.R;
import com.shiny.base.QTGameBaseActivity;

public class VideoActivity extends QTGameBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
    }
}
