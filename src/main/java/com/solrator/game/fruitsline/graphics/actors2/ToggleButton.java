/*
 * Handles the item1 button: it draws the stock count as cached text and reacts to clicks according
 * to stock, board lock and GameFlags state, then runs the parent's bounce. setupToggle must run
 * before the first draw because it creates the font cache.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import com.solrator.game.fruitsline.model.ItemType;
import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Shows the item1 stock count and flips GameFlags.item1Armed on each click made with stock left.
 */
public class ToggleButton extends BaseButton{

    /**
     * Last scale and count used to build fontCache; -1 after setupToggle forces the first layout.
     */
    private float scale;
    private BitmapFont font;
    private GameScreen game;
    private int count;
    private BitmapFontCache fontCache;


    public ToggleButton(GameScreen game, float baseX, float baseY){
        super(baseX, baseY);
        this.game = game;
    }

    /**
     * The text sits at (60,25) times the scale from the button's corner; at scale 1.5 that is
     * (90,37.5).
     */
    private void updateLabel(){
        scale = getWidth()/regionWidth;
        count = GameFlags.item1Stock.getValue(false);
        fontCache.clear();
        font.setScale(scale);
        fontCache.addText(""+count, getX()+60*scale, getY()+25*scale);
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        // The text is laid out again only when the stock or the size ratio changes, not on every
        // frame.
        if(count != GameFlags.item1Stock.getValue(false) || scale != getWidth()/regionWidth)
            updateLabel();
        fontCache.draw(batch);

    }

    public void setupToggle(TextureRegion region, ItemType type){
        setImage(region);
        count = -1;
        scale = -1;
        font = Fonts.getBonusFont();
        fontCache = new BitmapFontCache(font);

    }

    @Override
    protected void onTouchDown() {
        // Touches during animation or while board input is blocked leave the button unarmed, so
        // the later click does nothing.
        if(!GameFlags.animating &&! game.getBoard().getTouchHandler().isLocked()) {
            super.onTouchDown();
        }
    }

    @Override
    protected void onClick(){
        if(enabled){
            if(listener.armed){
                // With no stock left the info panel opens, but the bounce below still plays.
                if (GameFlags.item1Stock.getValue(true) <= 0) {
                    game.getInfoPanel().show();
                } else{
                    // over flips only when board input is open and nothing has started.
                    // Otherwise the click only clears started.
                    if (!game.getBoard().getTouchHandler().isLocked() && !GameFlags.started ) {
                        GameFlags.item1Armed = GameFlags.item1Armed ? false : true;
                    } else {
                        GameFlags.started = false;
                    }
                }
            }
            // Called even when the touch was not armed; the parent then skips everything because
            // armed is false.
            super.onClick();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // While item1Armed is set, the button draws without the shader. The shader is switched on
        // after drawing and stays on the batch unless the pressed branch below clears it.
        if(GameFlags.item1Armed) batch.setShader(null);
        if(listener.isPressed() && !ShaderHelper.dimmed &&!GameFlags.animating && !game.getBoard().getTouchHandler().isLocked()){
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        batch.draw(image, getX(),getY(), getOriginX(),getOriginY(), getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
        drawContent(batch);
        if(GameFlags.item1Armed){
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        if(listener.isPressed() && !ShaderHelper.dimmed &&!GameFlags.animating && !game.getBoard().getTouchHandler().isLocked()) batch.setShader(null);
    }

}
