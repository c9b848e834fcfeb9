/*
 * Stand-in for SimpleHUD (info.wangchen.simplehud, in the variant the app was written for; not
 * served by any registry): one static HUD dialog at a time over an activity. The loading HUD is a
 * modal progress dialog with a message; info, error and success HUDs show a message and close
 * themselves after a delay. dismiss() closes the current HUD and is safe when nothing is shown or
 * its activity is gone.
 */
package info.wangchen.simplehud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Info, error and success HUDs go through the same show call and look alike here: text in a dark
 * rounded box, with no icon to tell the kinds apart.
 */
public class SimpleHUD {

    private static final int DEFAULT_MESSAGE_DELAY = 2000;

    private static Dialog sDialog;
    private static Handler sHandler;
    private static Runnable sAutoClose;

    private SimpleHUD() {
    }

    /** Shows a progress HUD with the message until dismiss() is called. */
    public static void showLoadingMessage(Context context, String msg, boolean cancelable,
                                          boolean canceledOnTouchOutside) {
        showLoadingMessage(context, msg, cancelable, canceledOnTouchOutside, false);
    }

    /** As above; noDim true leaves the screen behind the HUD undimmed, false dims it. */
    public static void showLoadingMessage(Context context, String msg, boolean cancelable,
                                          boolean canceledOnTouchOutside, boolean noDim) {
        show(context, msg, true, cancelable, canceledOnTouchOutside, noDim, 0);
    }

    public static void showInfoMessage(Context context, String msg) {
        showInfoMessage(context, msg, DEFAULT_MESSAGE_DELAY, true);
    }

    public static void showInfoMessage(Context context, String msg, int delayMillis, boolean cancelable) {
        show(context, msg, false, cancelable, cancelable, false, delayMillis);
    }

    public static void showErrorMessage(Context context, String msg) {
        showErrorMessage(context, msg, DEFAULT_MESSAGE_DELAY, true);
    }

    public static void showErrorMessage(Context context, String msg, int delayMillis, boolean cancelable) {
        show(context, msg, false, cancelable, cancelable, false, delayMillis);
    }

    public static void showSuccessMessage(Context context, String msg) {
        showSuccessMessage(context, msg, DEFAULT_MESSAGE_DELAY, true);
    }

    public static void showSuccessMessage(Context context, String msg, int delayMillis, boolean cancelable) {
        show(context, msg, false, cancelable, cancelable, false, delayMillis);
    }

    /** Closes the HUD that is showing, if any. */
    public static void dismiss() {
        Dialog dialog = sDialog;
        sDialog = null;
        if (sHandler != null && sAutoClose != null) {
            sHandler.removeCallbacks(sAutoClose);
        }
        sAutoClose = null;
        close(dialog);
    }

    private static void show(Context context, String msg, boolean progress, boolean cancelable,
                             boolean canceledOnTouchOutside, boolean noDim, int delayMillis) {
        dismiss();
        if (!isUsable(context)) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContent(context, msg, progress));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (noDim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        sDialog = dialog;
        dialog.show();
        if (delayMillis > 0) {
            sAutoClose = new Runnable() {
                @Override
                public void run() {
                    if (sDialog == dialog) {
                        sDialog = null;
                        sAutoClose = null;
                    }
                    close(dialog);
                }
            };
            sHandler = new Handler(Looper.getMainLooper());
            sHandler.postDelayed(sAutoClose, delayMillis);
        }
    }

    private static LinearLayout createContent(Context context, String msg, boolean progress) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density + 0.5f);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        if (progress) {
            box.addView(new ProgressBar(context));
        }
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        if (progress) {
            text.setPadding(0, padding / 2, 0, 0);
        }
        box.addView(text);
        return box;
    }

    private static boolean isUsable(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void close(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed together with its activity.
        }
    }
}
