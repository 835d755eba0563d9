/*
 * A dialog that promotes the full version, reusing the SettingsDialog lifecycle but saving
 * nothing. showSettings fills two notes, the feature text and a price, and hides any note or price
 * row that is empty. Pressing the positive buy button asks the hosting activity to show the full
 * version.
 */
package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.oldclockoplao.R;
import com.vm.util.StringUtil;

public class UpgradeDialog extends SettingsDialog {

    public UpgradeDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This overridable call runs during construction, so subclass overrides run before their
        // own fields are set.
        setPositiveButtonText();
    }

    protected void setPositiveButtonText() {
        setPositiveButtonText(R.string.buy);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.upgrade_dialog;
    }

    @Override
    protected void showSettings(String settings) {
        setNote(getNote1(), R.id.textViewNote1);
        setNote(getNote2(), R.id.textViewNote2);
        TextView textView = ((TextView) getDialogView().findViewById(R.id.textViewFeatures));
        textView.setText(getFeatures());

        String price = getPrice();
        // The price row appears only for a non-empty price; the default null keeps it hidden.
        if (!StringUtil.isEmpty(price)) {
            getDialogView().findViewById(R.id.priceLayout).setVisibility(View.VISIBLE);
            textView = ((TextView) getDialogView().findViewById(R.id.textViewPrice));
            textView.setText(price);
        } else {
            getDialogView().findViewById(R.id.priceLayout).setVisibility(View.GONE);
        }
    }

    private void setNote(String str, int noteId) {
        TextView noteView = (TextView) getDialogView().findViewById(noteId);
        boolean has = !StringUtil.isEmpty(str);
        // The default notes are null, so both note views start hidden unless a subclass supplies
        // text.
        noteView.setVisibility(has ? View.VISIBLE : View.GONE);

        if (has) {
            noteView.setText(str);
        }
    }

    protected String getNote1() {
        return null;
    }

    protected String getNote2() {
        return null;
    }

    protected String getFeatures() {
        return getString(R.string.full_version_features);
    }

    protected String getPrice() {
        return null;
    }

    /**
     * Never stored, because onDialogClosed below does not call the base implementation that writes
     * preferences.
     */
    @Override
    protected String getSettingsString() {
        return null;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Without the super call, a positive result only triggers the purchase path and never
        // writes to preferences.
        if (positiveResult) {
            onPositiveResult();
        }
    }

    protected void onPositiveResult() {
        ((WallpaperPreferenceActivity) getContext()).showFullVersion();
    }
}
