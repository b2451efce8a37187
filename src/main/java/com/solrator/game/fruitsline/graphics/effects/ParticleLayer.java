/*
 * Owns the shared particle pool and draws two kinds of short-lived effects each frame: BeamEffect
 * sprites added per fruit and direction, and pooled particle effects spawned at a point. Finished
 * items of either kind are removed and returned to their pools during drawing. initPool must run
 * before spawnEffect or any other user of pool, and draw drops the animating shader around the
 * effects and puts it back afterwards.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.Direction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Iterator;

public class ParticleLayer extends Widget {
    /**
     * Loaded once by initPool; the pool builds each new effect from this template.
     */
    public ParticleEffect template = new ParticleEffect();
    public ParticleEffectPool pool;
    private SnapshotArray sprites = new SnapshotArray();
    private SnapshotArray pooledEffects = new SnapshotArray();

    /**
     * Finished effects are removed and freed to the BeamEffect pool, so nothing may keep
     * using an effect once it reports finished.
     */
    private void drawSprites(SpriteBatch batch) {
        // Iterator.remove lets finished beams be dropped while walking the array.
        Iterator it = this.sprites.iterator();
        while (it.hasNext()) {
            BeamEffect sprite = (BeamEffect) it.next();
            if (sprite.isFinished()) {
                it.remove();
                Pools.get(BeamEffect.class).free(sprite);
            } else {
                sprite.draw(batch);
            }
        }
    }

    private void drawPooled(SpriteBatch batch) {
        if (this.pooledEffects.size > 0) {
            // Additive blending for the pooled effects; normal alpha blending is restored after
            // the loop, so these two calls must stay paired.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            for (int i = 0; i < this.pooledEffects.size; i++) {
                ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect) this.pooledEffects.get(i);
                // With the emitter's own additive flag cleared, its draw keeps the blend mode set
                // above.
                effect.getEmitters().get(0).setAdditive(false);
                effect.getEmitters().get(0).update(Gdx.graphics.getDeltaTime());
                effect.getEmitters().get(0).draw(batch);
                if (effect.getEmitters().get(0).isComplete()) {
                    this.pooledEffects.removeIndex(i--);
                    effect.free();
                }
            }
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public ParticleEffectPool.PooledEffect spawnEffect(float x, float y) {
        // Positions outside x -50..530 or y -50..850 get no effect, and null is returned, so
        // callers must check for it; for example (600, 100) returns null.
        if (x < -50.0f || x > 530.0f || y < -50.0f || y > 850.0f) {
            return null;
        }
        ParticleEffectPool.PooledEffect effect = this.pool.obtain();
        effect.setPosition(x, y);
        this.pooledEffects.add(effect);
        return effect;
    }

    public void initPool() {
        if (this.pool == null) {
            this.template.load(Gdx.files.internal("ui/particle"), AtlasManager.getBorderAtlas());
            // The pool starts with capacity 150 and keeps at most 300 freed effects; the null
            // check means repeated calls load the template only once.
            this.pool = new ParticleEffectPool(this.template, 150, 300);
        }
    }

    public void addBeam(FruitActor fruit, Direction direction) {
        this.sprites.add(BeamEffect.create(this, fruit, direction));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // While animating, the shader is cleared for the effects and the animating shader is
        // restored afterwards with percent 0.4.
        if (GameFlags.animating) {
            batch.setShader(null);
        }
        drawSprites(batch);
        drawPooled(batch);
        if (GameFlags.animating) {
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
    }
}
