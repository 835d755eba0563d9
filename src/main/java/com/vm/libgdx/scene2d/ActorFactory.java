/*
 * Callback that produces a new scene2d Actor on each call.
 */
package com.vm.libgdx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ActorFactory {
    Actor create();
}
