/*
 * Draws particle effects borrowed from the owning screen's particle layer pool, advancing only
 * emitter 2 of each per frame and returning an effect to the pool once that emitter completes.
 * spawnAt places an effect at given coordinates, while spawnBonus places one at a star mark of the
 * progress bar and plays that star's sound. Both need owner.particleLayer.initPool to have run,
 * since the pool is null until then.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.hud.StarProgressBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.SnapshotArray;

public class EffectLayer extends Widget {
    private SnapshotArray effects = new SnapshotArray();
    private GameScreen owner;

    public EffectLayer(GameScreen screen) {
        this.owner = screen;
    }

    private void drawEffects(SpriteBatch batch) {
        for (int i = 0; i < this.effects.size; i++) {
            ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect) this.effects.get(i);
            // Completion is judged by this one emitter alone; other emitters of the effect are
            // neither updated nor drawn here.
            ParticleEmitter emitter = effect.getEmitters().get(2);
            emitter.update(Gdx.graphics.getDeltaTime());
            emitter.draw(batch);
            if (emitter.isComplete()) {
                // Decrementing i after removal keeps the loop on the element that slid into this
                // slot.
                this.effects.removeIndex(i--);
                effect.free();
            }
        }
    }

    /**
     * Effects come from owner.particleLayer.pool and go back there once emitter 2 completes.
     */
    public ParticleEffectPool.PooledEffect spawnAt(float x, float y) {
        ParticleEffectPool.PooledEffect effect = this.owner.particleLayer.pool.obtain();
        this.effects.add(effect);
        effect.setPosition(x, y);
        return effect;
    }

    public ParticleEffectPool.PooledEffect spawnBonus(int star) {
        ParticleEffectPool.PooledEffect effect = this.owner.particleLayer.pool.obtain();
        this.effects.add(effect);
        // Stars 1 and 2 sit 2 px right of their bar marks and star 3 at x 174, all at y 780; any
        // other value sets no position and plays no sound, but the effect is still added and
        // drawn.
        switch (star) {
            case 1:
                effect.setPosition(StarProgressBar.markOneX + 2.0f, 780.0f);
                SoundManager.playStar1();
                break;
            case 2:
                effect.setPosition(StarProgressBar.markTwoX + 2.0f, 780.0f);
                SoundManager.playStar2();
                break;
            case 3:
                effect.setPosition(174.0f, 780.0f);
                SoundManager.playStar3();
                break;
        }
        return effect;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        drawEffects(batch);
    }
}
