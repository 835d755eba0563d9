/*
 * A preference dialog with one checkbox, whose state is saved as a serialized SwitchSetting
 * string. The label is read from a styled attribute during construction and applied once the view
 * is inflated. showSettings parses the stored string into the checkbox, while getSettingsString
 * builds a fresh SwitchSetting from the checkbox and serializes it.
 */
package com.vm.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;
import com.vm.settings.SwitchSetting;

public class SwitchDialog extends SettingsDialog {

    private String checkBoxText;

    public SwitchDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getCheckBoxText is overridable and runs inside this constructor, so a subclass override
        // executes before that subclass's own fields are initialized.
        setCheckBoxText(getCheckBoxText(attrs));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.switch_dialog;
    }

    public void setCheckBoxText(String text) {
        this.checkBoxText = text;
    }

    protected String getCheckBoxText(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchDialog);
        String text = null;
        // Index 0 is the first attribute of the SwitchDialog styleable; without it the text stays
        // null.
        if (typedArray.hasValue(0)) {
            text = typedArray.getString(0);
        }
        // The TypedArray is recycled before returning, so it must not be used afterwards.
        typedArray.recycle();
        return text;
    }

    @Override
    protected void onDialogViewCreated() {
        super.onDialogViewCreated();
        // With a null label, the checkbox keeps whatever text the layout defines.
        if (checkBoxText != null) {
            getCheckBox().setText(checkBoxText);
        }
    }

    protected CheckBox getCheckBox() {
        return (CheckBox) getDialogView().findViewById(R.id.checkBoxSwitch);
    }

    @Override
    protected void showSettings(String settingsString) {
        // settingsString is whatever the base class read from preferences, which is null before
        // the first save.
        showSwitchSetting(new SwitchSetting(JavaJsonValuesHolderFactory.get(), settingsString));
    }

    @Override
    protected String getSettingsString() {
        SwitchSetting switchSetting = new SwitchSetting(JavaJsonValuesHolderFactory.get());
        fillSwitchSetting(switchSetting);
        return switchSetting.toStringValue();
    }

    protected final void showSwitchSetting(SwitchSetting setting) {
        getCheckBox().setChecked(setting.isSwitchedOn());
    }

    protected final void fillSwitchSetting(SwitchSetting setting) {
        setting.setSwitchedOn(getCheckBox().isChecked());
    }
}
