// Stand-in for the Cocos engine's host activity (org.cocos2dx.javascript.AppActivity): the engine
// and the game are not part of this build, so it is a plain screen with the game's name.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AppActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(view);
    }
}
