/*
 * Base for preference dialogs that keep their whole value as one string in the default
 * SharedPreferences under the preference key. Android inflates the layout through
 * onCreateDialogView, then onBindDialogView reads the stored string and hands it to showSettings.
 * On a positive close, getSettingsString is written together with any dependent edits in one
 * commit. Subclasses supply the layout, the parsing and the serialization.
 */
package com.vm.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

public abstract class SettingsDialog extends DialogPreference {

    public static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";
    private View dialogView;

    public SettingsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(final CharSequence title) {
        super.setTitle(title);
        // Keeps the dialog heading equal to the preference title.
        setDialogTitle(title);
    }

    protected final View getDialogView() {
        return dialogView;
    }

    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored so the checkbox and child-view helpers can reach it; those helpers only work
        // after this has run.
        dialogView = inflater.inflate(getLayoutId(), null);
        onDialogViewCreated();
        return dialogView;
    }

    protected void onDialogViewCreated() {
    }

    @Override
    protected final void onBindDialogView(View v) {
        super.onBindDialogView(v);
        // showSettings receives null when nothing has been saved yet.
        showSettings(getPreferences().getString(getKey(), null));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String s = getSettingsString();
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(getKey(), s);
            // Dependent values go into the same editor, so they are committed together with the
            // main value.
            changeDependentSettings(editor);
            editor.commit();
        }
        super.onDialogClosed(positiveResult);
    }

    protected void changeDependentSettings(SharedPreferences.Editor editor) {
    }

    protected String getString(int resourceId) {
        return this.getContext().getString(resourceId);
    }

    protected SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this.getContext());
    }

    /**
     * The resource is the name of another preference key; the result is null if that key is unset.
     */
    protected String getSettingsString(int resourceId) {
        return getPreferences().getString(getString(resourceId), null);
    }

    /**
     * The id must refer to a CompoundButton inside the inflated dialog view.
     */
    protected void setCheckBoxValue(int checkBoxId, boolean value) {
        ((CompoundButton) getDialogView().findViewById(checkBoxId)).setChecked(value);
    }

    protected boolean getCheckBoxValue(int checkBoxId) {
        return ((CompoundButton) getDialogView().findViewById(checkBoxId)).isChecked();
    }

    protected abstract int getLayoutId();

    protected abstract void showSettings(String settings);

    protected abstract String getSettingsString();

}
