/*
 * Base screen for every activity here. onCreate installs one shared shell layout (a title bar plus
 * a content container), registers the activity in MyApplication.activities and then runs the
 * subclass hooks in a fixed order. Subclasses inflate their own layout into that container with
 * addContentView and use the title-bar setters to show, hide or relabel its buttons. Loading,
 * empty, error and network-error views all go through one VaryViewHelperController wrapped around
 * the content container. Their retry taps call loadData again, so loadData must be safe to run
 * more than once.
 */
package com.pi.small.goal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hw.common.ui.SystemBarTintManager;
import com.hw.common.ui.emptyview.VaryViewHelperController;
import com.hw.common.utils.basicUtils.ViewUtils;
import com.pi.small.goal.MyApplication;
import com.pi.small.goal.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

    /**
     * onCreateView compares tags against these plain class names, so a fully qualified tag or a
     * subclass of these layouts is not matched and falls through to the default factory.
     */
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    /**
     * Set to this in onCreate and used as the Context for toasts, colors and refresh holders.
     */
    protected BaseActivity mContext;

    /**
     * Stays null unless a subclass assigns it during init or initView; onCreate checks it only
     * after those hooks have run.
     */
    protected BGARefreshLayout mRefreshLayout;
    protected RelativeLayout content;
    protected VaryViewHelperController mEmptyViewController;
    protected LinearLayout btn_base_back;
    protected LinearLayout btn_base_right;
    protected LinearLayout btn_base_title;
    protected ImageView img_detail_share;

    private TextView tv_base_back;
    private TextView tv_base_title;
    private TextView tv_base_title_date;
    private TextView tv_base_right;
    private TextView iv_base_nodata;

    private View titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so an activity is in the shared list from creation
        // until it is destroyed.
        MyApplication.activities.add(this);
        // Must come before every findViewById below, because the title bar and content container
        // only exist in this shell layout.
        setContentView(R.layout.activity_base);
        mContext = this;
        btn_base_back = (LinearLayout) findViewById(R.id.btn_base_back);
        // Default back action; setLeftButtonDrawable replaces this listener.
        btn_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_base_right = (LinearLayout)  findViewById(R.id.btn_base_right);
        btn_base_title = (LinearLayout) findViewById(R.id.btn_base_title);
        tv_base_title_date  = (TextView) findViewById(R.id.tv_base_title_date);
        tv_base_title  = (TextView) findViewById(R.id.tv_base_title);
        tv_base_right = (TextView)  findViewById(R.id.tv_base_right);
        tv_base_back= (TextView) findViewById(R.id.tv_base_back);

        content = (RelativeLayout) findViewById(R.id.rl_base_content);
        iv_base_nodata = (TextView) findViewById(R.id.iv_base_nodata);
        img_detail_share = (ImageView) findViewById(R.id.img_detail_share);

        titleBar = findViewById(R.id.rl_base_top);

        // Runs before any hook so subclasses can read saved state in init; savedInstanceState is
        // null on a first launch.
        restoreSaveInstance(savedInstanceState);
        // Created before the hooks so that loadData can already show loading, empty or error
        // states.
        mEmptyViewController = new VaryViewHelperController(content);
        // init reads intent data and sets the title, initView inflates the layout and finds views,
        // loadData fills them or starts requests, and setEvent attaches listeners. Swapping
        // initView and loadData would make loadData write to views that are still null.
        init();
        initView();
        loadData();
        setEvent();
        // Set up only after all hooks, so it applies only when a subclass assigned mRefreshLayout
        // in one of them.
        if (mRefreshLayout != null) {
            initBGARefreshLayout();
        }
    }

    /**
     * Share takes over the right-button slot, replacing any listener set by setRightButton or
     * setRightButtonDrawable.
     */
    protected void setShareListener(View.OnClickListener listener) {
        btn_base_right.setOnClickListener(listener);
        btn_base_right.setVisibility(View.VISIBLE);
        img_detail_share.setVisibility(View.VISIBLE);

    }

    protected void initBGARefreshLayout() {
        BGANormalRefreshViewHolder normalRefreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(normalRefreshViewHolder);
        mRefreshLayout.setPullDownRefreshEnable(true);
    }


    /**
     * 刷新控件
     *
     * @return
     */
    protected BGAMoocStyleRefreshViewHolder getRefreshViewHolder() {
        // onCreate never calls this; a subclass that wants this style must build it here and
        // install it on its refresh layout itself.
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(this, true);
        moocStyleRefreshViewHolder.setOriginalImage(R.mipmap.ic_app);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.cl_main);
        return moocStyleRefreshViewHolder;
    }

    /**
     * 将布局控件替换为autoLayout对应控件
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each tag name is checked against the three layout names. For example, a LinearLayout tag
        // in XML becomes an AutoLinearLayout, so its sizes are scaled by AutoLayout. Any other tag
        // goes to the default factory, whose null result lets LayoutInflater build the view
        // normally.
        View view = null;
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view == null) {
            view = super.onCreateView(name, context, attrs);
        }
        return view;
    }

    /** 系统级别状态栏颜色设置 */
    protected void setTransparentStatusBar(int color) {
        // On API 19 and 20 the status bar is made translucent and a tint view is painted under it.
        // From API 21 the translucent flag is cleared and the color is set directly on the window.
        // Below API 19 nothing changes. In both branches color is a resource id that
        // ViewUtils.getColor resolves.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(ViewUtils.getColor(mContext, color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // These flags let content extend under the status bar, so layouts must leave room
                // for it themselves.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ViewUtils.getColor(mContext, color));
            }
        }
    }


    /**
     * Empty by default; subclasses override it to read saved state before init runs.
     */
    protected void restoreSaveInstance(Bundle savedInstanceState) {
    }

    protected abstract void init();

    protected abstract void initView();

    protected abstract void loadData();

    protected abstract void setEvent();

    /**
     * The cast is unchecked: asking for the wrong type compiles, and the ClassCastException is
     * thrown where the result is assigned.
     */
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Overloads Activity.setTitle(CharSequence): a String argument selects this method and writes
     * into the custom title bar, not the window title.
     */
    protected void setTitle(String Name) {
        tv_base_title.setText(Name);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult with this requestCode.
     */
    protected void startActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activities.remove(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 设置右侧按钮点击事件
     *
     * @param text
     * @param listener
     */
    protected void setRightButton(String text, View.OnClickListener listener) {
        // Clears any background image left by setRightButtonDrawable, so only the text shows.
        tv_base_right.setText(text);
        btn_base_right.setOnClickListener(listener);
        btn_base_right.setVisibility(View.VISIBLE);
        ViewUtils.setBackgroundDrawable(tv_base_right, null);
    }


    /**
     * 设置右侧按钮文字
     *
     * @param text
     */
    protected void setRightButtonText(String text) {
        tv_base_right.setText(text);
        btn_base_right.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题事件
     * @param title
     * @param listener
     */
    protected void setTitleButton(String title, View.OnClickListener listener) {
        setTitle(title);
        btn_base_title.setOnClickListener(listener);
        // The date label is made visible here but keeps whatever text it had; setTitleDate fills
        // it.
        tv_base_title_date.setVisibility(View.VISIBLE);
    }


    /**
     * 设置标题后边的文字
     * @param text
     */
    protected void setTitleDate(String text){
        tv_base_title_date.setText(text);
        tv_base_title_date.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏标题后边的文字
     */
    protected void hideTitleDate(){
        tv_base_title_date.setVisibility(View.GONE);
    }


    /**
     * 设置右边按钮文字颜色
     *
     * @param text
     * @param color
     */
    protected void setRightButtonColor(String text, int color) {
        tv_base_right.setText(text);
        // -1 keeps the current text color; any other value is treated as a color resource id.
        if (color != -1) {
            tv_base_right.setTextColor(ViewUtils.getColor(mContext, color));
        }
    }

    protected void setLeftButtonColor(String text, int color) {
        tv_base_back.setText(text);
        if (color != -1) {
            tv_base_back.setTextColor(ViewUtils.getColor(mContext, color));
        }
    }

    /**
     * 设置左边按钮图片
     *
     * @param res
     * @param listener
     */
    protected void setLeftButtonDrawable(int res, View.OnClickListener listener) {
        // The image is set as the back label's background, and the default onBackPressed listener
        // from onCreate is replaced.
        ViewUtils.setBackgroundDrawable(tv_base_back, getResources().getDrawable(res));
        btn_base_back.setOnClickListener(listener);
        btn_base_back.setVisibility(View.VISIBLE);
    }


    /**
     * 设置右边按钮图片
     *
     * @param res
     * @param listener
     */
    protected void setRightButtonDrawable(int res, View.OnClickListener listener) {
        ViewUtils.setBackgroundDrawable(tv_base_right, getResources().getDrawable(res));
        btn_base_right.setOnClickListener(listener);
        btn_base_right.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏标题栏
     */
    protected void hideTitle() {
        // Hides the whole top bar, including its back, title and right buttons.
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏
     */
    protected void showTitle() {
        titleBar.setVisibility(View.VISIBLE);
    }

    protected void showBackButton() {
        btn_base_back.setVisibility(View.VISIBLE);
    }

    protected void hideBackButton() {
        btn_base_back.setVisibility(View.GONE);
    }

    protected void hideRightButton(){
        btn_base_right.setVisibility(View.GONE);
    }


    /**
     * 添加内容页面,回自动匹配内容页面大小
     *
     * @param resId
     */
    protected void addContentView(int resId) {
        // Inflating with a null parent drops the root's layout params from XML; addView then
        // forces match_parent in both directions inside the content container.
        View view = LayoutInflater.from(this).inflate(resId, null);
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 在UI线程显示Toast
     *
     * @param msg
     */
    protected void showTip(final String msg) {
        // Posting to the UI thread lets network callbacks running on other threads call this.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示加载中页面
     */
    protected void showProgressDialog() {
        // Loading is one of the controller's states; dismissProgressDialog, hideNoData and
        // showContent all end it by restoring the content.
        mEmptyViewController.showLoading(null);
    }

    /**
     * 隐藏加载中页面
     */
    protected void dismissProgressDialog() {
        showContent();
    }

    /**
     * 显示没有数据
     */
    protected void showNoData() {
        showNoData(getString(R.string.common_empty_msg));
    }

    /**
     * 显示没有数据,自定义文字
     */
    protected void showNoData(String msg) {
        // Tapping the empty view calls loadData again to retry.
        mEmptyViewController.showEmpty(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 隐藏没有数据
     */
    protected void hideNoData() {
        showContent();
    }

    /**
     * 显示错误页面
     *
     * @param errorMsg
     */
    protected void showError(String errorMsg) {
        mEmptyViewController.showError(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 显示错误页面
     *
     * @param errorMsg
     * @param onClickListener
     */
    protected void showError(String errorMsg, View.OnClickListener onClickListener) {
        // Here the caller supplies the retry action instead of the default loadData.
        mEmptyViewController.showError(errorMsg, onClickListener);
    }

    /**
     * 判断错误类型
     *
     * @param status
     * @param errorMsg
     */
    protected void showError(int status, String errorMsg) {
        // Status -404 shows the network-error page; any other status shows errorMsg with loadData
        // as the retry.
        if (status == -404) {
            showNetError();
        } else {
            mEmptyViewController.showError(errorMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

    }

    protected void showNetError() {
        mEmptyViewController.showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }


    /**
     * 隐藏所有状态view，以显示主体界面
     */
    protected void showContent() {
        mEmptyViewController.restore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and, only on MainActivity, Back send the whole task to the background instead of
        // finishing the activity; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && this instanceof MainActivity) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long exitTime = 0;


}
