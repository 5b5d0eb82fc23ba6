/*
 * Stores whether the player agreed to the privacy terms in a private preferences file and builds
 * two untitled, non-cancelable dialogs from layouts: the consent dialog and the about panel.
 * getInstance must be called before either dialog is shown. isNeedShowPrivacy reads the stored
 * flag, and only the agree button of the consent dialog writes it. The about panel takes its lines
 * from RHPlatformHandler, which asks the app's handler for them.
 */
package com.tallavia.rhlibs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Keeps the player's privacy consent and shows the consent dialog and the about panel.
 */
public class RHPrivacyManager {
    /**
     * The key is absent, and so read as false, until the agree button stores true; a fresh install
     * therefore always needs the dialog.
     */
    private static final String FILE_PRIVACY = "rh_privacy";
    private static final String DATA_AGREED = "agreed";

    /**
     * Created lazily on the first getInstance and never replaced, so the context given on later
     * calls is ignored.
     */
    private static RHPrivacyManager instance;

    private final SharedPreferences mPreferences;

    public interface IPrivacyListener {
        void agreedPrivacy();
    }

    private RHPrivacyManager(Context context) {
        mPreferences = context.getSharedPreferences(FILE_PRIVACY, Context.MODE_PRIVATE);
    }

    public static RHPrivacyManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold on to the
            // activity it was first asked from.
            instance = new RHPrivacyManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stays true after a refusal as well, since refusing writes nothing.
     */
    public boolean isNeedShowPrivacy() {
        return !mPreferences.getBoolean(DATA_AGREED, false);
    }

    /**
     * Agree stores consent, closes the dialog and tells the listener; refuse stores nothing and
     * finishes the activity.
     */
    public void showCommonPrivacyDialog(final Activity activity, final IPrivacyListener listener) {
        final Dialog dialog = createDialog(activity, R.layout.rh_privacy);
        dialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before the listener runs, so whatever the listener starts
                // already sees isNeedShowPrivacy return false.
                mPreferences.edit().putBoolean(DATA_AGREED, true).apply();
                dialog.dismiss();
                listener.agreedPrivacy();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refusing closes the app this way; the dialog cannot be cancelled with back, so
                // no path leaves the activity running without consent.
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * The game's title, age rating and registration number as the app answers them, each line left
     * out when empty, then the two given strings when they are not empty.
     */
    public void showAboutPanel(Activity activity, String msg, String extraMsg) {
        final Dialog dialog = createDialog(activity, R.layout.rh_panel);
        StringBuilder info = new StringBuilder();
        // appendLine puts a newline only before a line that is not the first, so a skipped empty
        // value leaves no blank line; with an empty registration number the text is title and age
        // joined by one newline.
        appendLine(activity, info, com.tallavia.halma.mi.R.string.rh_about_title, RHPlatformHandler.getGameTitleStr());
        appendLine(activity, info, com.tallavia.halma.mi.R.string.rh_about_age, RHPlatformHandler.getGameAgeStr());
        appendLine(activity, info, com.tallavia.halma.mi.R.string.rh_about_registration, RHPlatformHandler.getRegistrationNum());
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(info);
        setTextOrHide((TextView) dialog.findViewById(R.id.tv_extra_msg), msg);
        setTextOrHide((TextView) dialog.findViewById(R.id.tv_msg_extr), extraMsg);
        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private Dialog createDialog(Activity activity, int layoutId) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // Back and touches outside cannot dismiss it; it closes only through its own buttons.
        dialog.setCancelable(false);
        return dialog;
    }

    private void appendLine(Context context, StringBuilder info, int formatId, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        if (info.length() > 0) {
            info.append('\n');
        }
        // The string resource is a format with one argument, which receives the value.
        info.append(context.getString(formatId, value));
    }

    private void setTextOrHide(TextView view, String text) {
        if (text == null || text.isEmpty()) {
            // GONE rather than an empty text, so a missing message takes no space; a non-empty
            // text keeps the visibility the layout gives it.
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
