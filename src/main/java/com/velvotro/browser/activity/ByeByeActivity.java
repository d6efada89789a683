/*
 * Screen that shows byebye_layout and starts a new ByeByeThread each time it is created. It holds
 * a ByeByeHandler built with this activity in a field.
 */
package com.velvotro.browser.activity;

import android.os.Bundle;
import android.os.Handler;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;

public class ByeByeActivity extends LemonBaseActivity {


    Handler handler = new ByeByeHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.byebye_layout);

        ByeByeThread byeByeThread = new ByeByeThread(this);
        byeByeThread.start();

    }


}
