/*
 * Stores one integer theme under the theme key. It is loaded with 1 as the fallback when the
 * holder is assigned and written back on each JSON refresh.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

public class ThemeSettings extends Settings {
    private static final int DEFAULT_THEME = 1;

    private static final String THEME = "theme";

    private int theme;

    public ThemeSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        super(jsonValuesHolderFactory);
        // Repeats the fallback the hook already applied during super(), so a new object starts at
        // theme 1.
        theme = DEFAULT_THEME;
    }

    public ThemeSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String json) {
        super(jsonValuesHolderFactory, json);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();

        theme = getIntValue(THEME, DEFAULT_THEME);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();

        setIntValue(THEME, theme);
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
