/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package com.meltetro.GourmetCodex.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
