/*
 * Shows the app name and the installed version name under the 关于 title, and loadData fills the
 * views that initView looked up.
 */
package com.pi.small.goal.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pi.small.goal.R;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity {
    private TextView tv_about_name;
    private TextView tv_about_version;

    @Override
    protected void init() {
        setTitle("关于");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_about);
        tv_about_name = (TextView) findViewById(R.id.tv_about_name);
        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
    }

    @Override
    protected void loadData() {
        tv_about_name.setText(getString(R.string.app_name));
        String version = "";
        try {
            // Read from this package's own PackageInfo, and if the lookup fails the text shows
            // only "版本 V".
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_about_version.setText("版本 V" + version);
    }

    @Override
    protected void setEvent() {

    }
}
