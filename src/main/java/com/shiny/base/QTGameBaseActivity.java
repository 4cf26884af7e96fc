/*
 * A plain Activity subclass that adds nothing to Activity.
 */
package com.shiny.base;

import android.app.Activity;

public class QTGameBaseActivity extends Activity {
}
