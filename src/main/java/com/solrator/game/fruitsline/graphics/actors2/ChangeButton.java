/*
 * A BaseButton that shows the change stock as scaled text. On each armed click with stock left, it
 * advances GameFlags.changeColor and swaps its image to that colour's fruit region. GameFlags is
 * the shared state: this class writes changeColor, changeArmed and started, and reads changeStock,
 * animating and the board's touch lock. Those reads decide whether a press counts and how the
 * button is drawn.
 */
package com.solrator.game.fruitsline.graphics.actors2;

import com.solrator.game.fruitsline.audio.AtlasManager;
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
 * Shows the change stock count and steps GameFlags.changeColor through 0 to 5 on each click made with
 * stock left.
 */
public class ChangeButton extends BaseButton{

    /**
     * scale and count hold the values the font cache was last laid out for. drawContent compares
     * them with the live values to decide whether to rebuild.
     */
    private float scale;
    private BitmapFont font;
    private GameScreen game;
    private BitmapFontCache fontCache;
    private int count;

    public ChangeButton(GameScreen game, final float baseX, final float baseY){
        super(baseX, baseY);
        this.game = game;
    }
    // 1-5 select a fruit color image, anything else shows the plain change image.
    private void setColorImage(int color){
        // Example: changeColor 3 selects the "blue" game region, while 0 or 6 fall through to the
        // border region "change".
        switch(color){
            case 1: image = AtlasManager.findGameRegion("red"); break;
            case 2: image = AtlasManager.findGameRegion("yellow"); break;
            case 3: image = AtlasManager.findGameRegion("blue"); break;
            case 4: image = AtlasManager.findGameRegion("green"); break;
            case 5: image = AtlasManager.findGameRegion("pink"); break;
            default: image = AtlasManager.findBorderRegion("change"); break;
        }
    }

    /**
     * Text sits at (60, 25) in region pixels, scaled with the button. A 60-wide button on a
     * 120-wide region gives scale 0.5 and text at (x+30, y+12.5).
     */
    private void updateLabel(){
        scale = getWidth()/regionWidth;
        count = GameFlags.changeStock.getValue(false);
        // clear drops the previous glyphs; without it, each rebuild would stack a second number on
        // top of the old one.
        fontCache.clear();
        // The scale is applied before addText because the cache lays glyphs out at the font's
        // scale at that moment.
        font.setScale(scale);
        fontCache.addText(""+count, getX()+60*scale, getY()+25*scale);
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        // Rebuilds the cache only when the count or scale changes. The -1 values from setImage
        // force the first build.
        if(count != GameFlags.changeStock.getValue(false) || scale != getWidth()/regionWidth)
            updateLabel();
        fontCache.draw(batch);

        // The image changed here shows on the next frame, since this frame's image is already
        // drawn.
        if(GameFlags.changeColor == 0) setColorImage(GameFlags.changeColor);
        }

    /**
     * Must run before the first draw, as it creates the font cache that drawContent uses.
     */
    @Override
    public void setImage(TextureRegion region) {
        super.setImage(region);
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
        // A disabled button skips both the colour change and super.onClick, so it gets no bounce
        // either.
        if(enabled){
            if(listener.armed){
                // An empty stock opens the shop instead of cycling.
                if (GameFlags.changeStock.getValue(true) <= 0) {
                    game.getInfoPanel().show();
                } else {
                // Colours 0 to 4 advance by one and set changeArmed. At 5 the colour wraps to 0 and
                // changeArmed and started are cleared.
                if (GameFlags.changeColor < 5) {
                    // Example: colour 2 becomes 3 and changeArmed is set. A click while the colour
                    // is 5 takes the else branch instead.
                    GameFlags.changeArmed = true;
                    GameFlags.changeColor++;
                } else {
                    GameFlags.changeColor = 0;
                    // Either way started ends up false; the test only skips the write when started
                    // is already false.
                    if(game.getBoard().getTouchHandler().isLocked() || GameFlags.started ){
                        GameFlags.started = false;
                    }
                    GameFlags.changeArmed = false;
                }
                setColorImage(GameFlags.changeColor);
            }
            }
            // Called last, because super.onClick clears armed and starts the bounce.
            super.onClick();
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // When armed, any shader left on the batch is cleared first. The image then starts from
        // the default shader unless the pressed branch below sets the dim one.
        if(GameFlags.changeArmed) batch.setShader(null);
        // The pressed test adds the animating and touch-lock checks that onTouchDown makes, so a
        // press that could not arm is not shown dimmed.
        if(listener.isPressed() && !ShaderHelper.dimmed &&!GameFlags.animating && !game.getBoard().getTouchHandler().isLocked()){
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        batch.draw(image, getX(),getY(), getOriginX(),getOriginY(), getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
        drawContent(batch);
        // The armed shader is set after this button is drawn, so it stays on the batch for what is
        // drawn next unless the pressed branch clears it.
        if(GameFlags.changeArmed){
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        // This is the same condition as the pressed branch; when it holds, it also clears the
        // armed shader set just above.
        if(listener.isPressed() && !ShaderHelper.dimmed &&!GameFlags.animating && !game.getBoard().getTouchHandler().isLocked()) batch.setShader(null);
    }

}
