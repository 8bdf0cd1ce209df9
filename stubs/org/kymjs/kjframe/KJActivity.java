package org.kymjs.kjframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.kjframe.ui.AnnotateUtil;

/**
 * Stand-in for KJFrameForAndroid's KJActivity, written from this app's callers: onCreate runs
 * setRootView, binds the @BindView fields, then initData and initWidget; a click on a view bound
 * with click = true reaches widgetClick.
 */
public abstract class KJActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        AnnotateUtil.initBindView(this);
        initData();
        initWidget();
    }

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void showActivity(Activity aty, Class<?> cls) {
        showActivity(aty, cls, new Bundle());
    }

    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(aty, cls);
        intent.putExtras(extras);
        aty.startActivity(intent);
    }
}
