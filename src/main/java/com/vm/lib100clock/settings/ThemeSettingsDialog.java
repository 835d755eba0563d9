/*
 * A settings dialog that picks one of up to three themes with a radio group and converts between
 * the radio buttons and a ThemeSettings string. Theme numbers 1, 2 and 3 map to radioButton1,
 * radioButton2 and radioButton3. The third button is shown only when the configured theme count
 * exceeds 2.
 */
package com.vm.lib100clock.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.vm.android.settings.SettingsDialog;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;
import com.vm.settings.ThemeSettings;

public class ThemeSettingsDialog extends SettingsDialog {
	private int themesNumber = 2;

	public ThemeSettingsDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		// When index 0 of the ThemeSettingsDialog styleable is present, it overrides the default
		// of two themes.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeSettingsDialog);
		if (typedArray.hasValue(0)) {
			this.themesNumber = typedArray.getInt(0, themesNumber);
		}
		typedArray.recycle();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.theme_settings_dialog;
	}

	@Override
	protected void onDialogViewCreated() {
		super.onDialogViewCreated();
		getDialogView().findViewById(R.id.radioButton3).setVisibility(themesNumber > 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void showSettings(String settingsString) {
		ThemeSettings themeSettings = new ThemeSettings(JavaJsonValuesHolderFactory.get(), settingsString);
		int theme = themeSettings.getTheme();
		int radioButtonId;
		// Any theme value other than 1 or 2 checks the third button.
		if (theme == 1) {
			radioButtonId = R.id.radioButton1;
		} else if (theme == 2) {
			radioButtonId = R.id.radioButton2;
		} else {
			radioButtonId = R.id.radioButton3;
		}

		((RadioGroup) getDialogView().findViewById(R.id.radioGroup)).check(radioButtonId);
	}

	@Override
	protected String getSettingsString() {
		ThemeSettings themeSettings = new ThemeSettings(JavaJsonValuesHolderFactory.get());

		int checkedId = ((RadioGroup) getDialogView().findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
		int theme;
		// Any id other than the first two buttons is saved as theme 3. This includes -1, which
		// getCheckedRadioButtonId returns when nothing is checked.
		if (checkedId == R.id.radioButton1) {
			theme = 1;
		} else if (checkedId == R.id.radioButton2) {
			theme = 2;
		} else {
			theme = 3;
		}
		themeSettings.setTheme(theme);

		return themeSettings.toStringValue();
	}
}
