package com.vm.oldclock;

import com.badlogic.gdx.graphics.Color;

/**
 * Constants of the old clock wallpaper. Sizes are in editor (texture) pixels; SCALE turns them
 * into stage units.
 */
public interface OldClockConst {
	Color MAIN_COLOR = new Color(0x3a2410ff);

	/**
	 * Half size: the 1600 by 1280 prototype maps to 800 by 640 stage units.
	 */
	float SCALE = 0.5f;
	float PROTOTYPE_WIDTH = 1600;
	float PROTOTYPE_HEIGHT = 1280;
}
