/*
 * Gives the activity an empty layout as its window and passes activity results to the module that
 * last started an activity for one.
 */
package com.uzmap.pkg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

/**
 * Stand-in for the uzmap engine's main activity: its content is the current window that modules
 * insert their views into.
 */
public class EntranceActivity extends Activity {

    private RelativeLayout window;
    private UZModule resultModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UZResourcesIDFinder.init(getApplicationContext());
        window = new RelativeLayout(this);
        setContentView(window);
    }

    public void startActivityForResult(UZModule module, Intent intent, int requestCode) {
        resultModule = module;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultModule != null) {
            resultModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    public RelativeLayout getCurWindow() {
        return window;
    }
}
