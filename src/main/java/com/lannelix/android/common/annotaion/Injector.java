/*
 * Fills fields marked with @ViewId by looking up each id under an Activity, a Dialog or a View
 * root. All three public entry points share injectViews and rethrow any exception as a
 * RuntimeException. A field whose view is not found keeps its current value. A failure to set one
 * field is logged and does not stop the others.
 */
package com.lannelix.android.common.annotaion;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.ReflectUtils;

import java.lang.reflect.Field;

public class Injector {

    public static void inject(Object object, Activity activity) {
        try {
            injectViews(object, activity);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object object, Dialog dialog) {
        try {
            injectViews(object, dialog);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object object, View v) {
        try {
            injectViews(object, v);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The field list comes from ReflectUtils.getFields. A root of any other type leaves view null,
     * so no field is written.
     */
    private static void injectViews(Object object, Object root) throws Exception {
        for (Field field : ReflectUtils.getFields(object.getClass())) {
            ViewId viewId = field.getAnnotation(ViewId.class);
            if (viewId != null) {
                View view = null;
                if (root instanceof Activity) {
                    Activity activity = (Activity) root;
                    view = activity.findViewById(viewId.value());
                } else if (root instanceof View) {
                    View view2 = (View) root;
                    view = view2.findViewById(viewId.value());
                } else if (root instanceof Dialog) {
                    Dialog dialog = (Dialog) root;
                    view = dialog.findViewById(viewId.value());
                }
                
                if (view != null) {
                    try {
                        // Lets private fields be assigned.
                        field.setAccessible(true);
                        field.set(object, view);
                    } catch (Exception e) {
                        FCLog.e("Injector", e);
                    }
                } 
            }
        }
    }
}
