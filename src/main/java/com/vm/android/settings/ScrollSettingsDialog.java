/*
 * A switch preference stored under the scroll setting key, whose checkbox is labelled with the
 * enable string instead of a styled attribute.
 */
package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.vm.android.R;

public class ScrollSettingsDialog extends SwitchDialog {
    public ScrollSettingsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(context.getString(R.string.scroll_setting_key));
    }

    @Override
    protected String getCheckBoxText(AttributeSet attrs) {
        return getContext().getString(R.string.enable);
    }
}
