/*
 * Runs Utils.init at process start, so later Utils.getApp() calls find this application.
 */
package flc.ast;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Hands the application to utilcode, whose Utils.getApp() the screens and the database use.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
