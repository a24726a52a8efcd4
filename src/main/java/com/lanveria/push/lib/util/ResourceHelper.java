/*
 * Looks up resource IDs by name through reflection on the host application's generated R class,
 * resolving names at run time rather than through R constants compiled into this code. Each
 * getXxxId method loads the nested class named by the context's package name plus R$string,
 * R$drawable and so on. It keeps that class in a field for later calls and passes it to getResId,
 * which reads the static int field with the requested name. Callers share one lazily created
 * instance through getInstance.
 */
package com.lanveria.push.lib.util;

import android.content.Context;

import com.lanveria.push.lib.debug.ReleaseLog;

public class ResourceHelper {

    /**
     * Created on the first getInstance call and reused afterwards, so the R classes cached below
     * are kept for later lookups.
     */
    private static ResourceHelper instance;
    private static final String TAG = ResourceHelper.class.getName();
    /**
     * Each field caches one R nested class after its first successful load; a failed load leaves
     * it null, so the next call tries again.
     */
    private Class drawableClass = null;
    private Class layoutClass = null;
    private Class idClass = null;
    private Class animClass = null;
    private Class styleClass = null;
    private Class stringClass = null;
    private Class arrayClass = null;

    private int getResId(Context context, Class resClass, String field) {
        // A null class means the preceding Class.forName failed, so the lookup stops here with an
        // exception instead of returning an ID.
        if (resClass == null) {
            ReleaseLog.verbose(TAG, "getRes(null," + field + ")");
            throw new IllegalArgumentException(
                    "ResClass is not initialized. Please make sure you have added neccessary resources. Also make sure you have "
                            + context.getPackageName()
                            + ".R$* configured in obfuscation. field=" + field);
        }
        // Stays -1 when the field is missing or unreadable, so callers must treat -1 as "not
        // found" rather than as an ID.
        int id = -1;
        try {
            // Field.getInt ignores its object argument for a static field, so the name string
            // passed here has no effect; e.g. field "icon" on R$drawable returns that drawable's
            // int ID.
            id = resClass.getField(field).getInt(field);
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, "getRes(" + resClass.getName() + ", "
                    + field + ")");
            ReleaseLog
                    .verbose(TAG,
                            "Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return id;
    }

    public static ResourceHelper getInstance() {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        return instance;
    }

    public int getStringId(Context context, String name) {
        try {
            if (stringClass == null) {
                // With package name p this loads p.R$string; if no class has that name, the
                // exception is logged and getResId then throws.
                stringClass = Class.forName(context.getPackageName()
                        + ".R$string");
            }
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return getResId(context, stringClass, name);
    }

    public int getArrayId(Context context, String name) {
        try {
            if (arrayClass == null) {
                arrayClass = Class.forName(context.getPackageName() + ".R$array");
            }
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return getResId(context, arrayClass, name);
    }

    public int getDrawableId(Context context, String name) {
        try {
            if (drawableClass == null) {
                drawableClass = Class.forName(context.getPackageName()
                        + ".R$drawable");
            }
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return getResId(context, drawableClass, name);
    }

    public int getLayoutId(Context context, String name) {
        try {
            if (layoutClass == null) {
                layoutClass = Class
                        .forName(context.getPackageName() + ".R$layout");
            }
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return getResId(context, layoutClass, name);
    }

    public int getViewId(Context context, String name) {
        try {
            if (idClass == null) {
                // View IDs live in R$id, which is why the suffix differs from the method name.
                idClass = Class.forName(context.getPackageName() + ".R$id");
            }
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return getResId(context, idClass, name);
    }

    public int getAnimId(Context context, String name) {
        try {
            if (animClass == null) {
                animClass = Class.forName(context.getPackageName() + ".R$anim");
            }
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return getResId(context, animClass, name);
    }

    public int getStyleId(Context context, String name) {
        try {
            if (styleClass == null) {
                styleClass = Class.forName(context.getPackageName() + ".R$style");
            }
        } catch (Exception e) {
            ReleaseLog.verbose(TAG, e.getMessage());
        }
        return getResId(context, styleClass, name);
    }
}
