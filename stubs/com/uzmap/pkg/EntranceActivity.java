package com.uzmap.pkg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

/**
 * Stand-in for the uzmap engine's main activity: its content is the current window that modules
 * insert their views into.
 */
public class EntranceActivity extends Activity {

    private RelativeLayout window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UZResourcesIDFinder.init(getApplicationContext());
        window = new RelativeLayout(this);
        setContentView(window);
    }

    public RelativeLayout getCurWindow() {
        return window;
    }
}
