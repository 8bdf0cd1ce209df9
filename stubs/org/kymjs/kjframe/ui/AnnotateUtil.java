package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in for KJFrameForAndroid's AnnotateUtil: fills the @BindView fields of an activity, a
 * fragment or a view holder from a view tree; with click = true the target becomes the view's
 * click listener.
 */
public class AnnotateUtil {

    public static void initBindView(Activity aty) {
        initBindView(aty, aty.getWindow().getDecorView());
    }

    public static void initBindView(Object target, View root) {
        for (Field field : target.getClass().getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView == null) {
                continue;
            }
            View view = root.findViewById(bindView.id());
            if (bindView.click()) {
                view.setOnClickListener((View.OnClickListener) target);
            }
            field.setAccessible(true);
            try {
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
