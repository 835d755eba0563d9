/*
 * Group that draws a libGDX ParticleEffect loaded from the internal particles folder. The effect
 * is advanced each frame by the frame delta times speed. The actor owns the effect, and dispose
 * releases it. Because drawChildren is overridden, only the effect is drawn, not child actors.
 */
package com.vm.libgdx.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public class ParticleEffectActor extends Group implements Disposable {

    /**
     * Multiplier on the time the effect advances per frame.
     */
    public float speed = 1;

    private ParticleEffect effect = new ParticleEffect();

    public ParticleEffectActor(String fileName, TextureAtlas atlas) {
        effect.load(Gdx.files.internal("particles/" + fileName), atlas);
    }

    /**
     * Loads only the emitter definitions, replaces every emitter's image list with the single
     * texturePath, then resolves those images from the atlas.
     */
    public ParticleEffectActor(String fileName, TextureAtlas atlas, String texturePath) {
        effect.loadEmitters(Gdx.files.internal("particles/" + fileName));
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.setImagePaths(com.badlogic.gdx.utils.Array.with(texturePath));
        }
        effect.loadEmitterImages(atlas);
    }

    @Override
    public void dispose() {
        effect.dispose();
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        // A delta of one second or more is replaced by 1/30 s so the effect does not jump after a
        // stall. For example, with speed 2 a 1.5 s frame advances 2/30 s.
        if (Gdx.graphics.getDeltaTime() < 1) {
            effect.draw(batch, Gdx.graphics.getDeltaTime() * speed);
        } else {
            effect.draw(batch, speed * 1 / 30f);
        }
    }

    public ParticleEffect getEffect() {
        return effect;
    }
}
