/*
 * Each lifecycle hook of the launcher Activity calls the framework first and then the matching
 * Comm method, passing the Activity where Comm takes one.
 */
package edu.fenvedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import edu.Ka;

/** The launcher: the game's Activity, handing its lifecycle to Comm. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ka's toasts and alerts read this field, so it is set before Comm is first called.
        Ka.activity = this;
        Comm.unityInit(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Comm.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Comm.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Comm.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Comm.onStop();
    }

    @Override
    protected void onDestroy() {
        // This is the only hook that calls Comm before super, so Comm runs before the framework's
        // own onDestroy.
        Comm.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Comm.onActivityResult(requestCode, resultCode, data);
    }
}
