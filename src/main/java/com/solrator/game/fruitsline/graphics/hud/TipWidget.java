/*
 * A non-touchable goal-tip panel that drops in from above, pauses at the vertical centre and
 * slides off downward, then runs FinishAction for the board. showTip picks a localized text for
 * the board's goal kind and measures it at the 329 px wrap width used for drawing. While the panel
 * moves, act recomputes the static scale from its distance to the centre; both act and the shader
 * reset in draw are skipped while dimmed.
 */
package com.solrator.game.fruitsline.graphics.hud;

import com.solrator.game.fruitsline.actions2.FinishAction;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.board.Strings;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.scoring.Goal;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class TipWidget extends Widget {
    /**
     * Shared by all instances: 0.4 with the panel centred, rising toward 1.0 as it moves away;
     * resetScale sets it back to 1.
     */
    public static float scale = 1.0f;
    private String text;
    private Goal goal;
    private TextureRegion background;
    private BitmapFont font = Fonts.getTipFont();
    private BitmapFont.TextBounds textBounds;

    public TipWidget() {
        setTouchable(Touchable.disabled);
    }

    private void updateScale() {
        // For example, a centred panel gives 1 - 0.6 * 1 = 0.4, and one 400 px off centre gives 1
        // - 0.6 * 0.5 = 0.7.
        scale = 1.0f - (0.6f * (1.0f - (Math.abs(getY() - ((800.0f - getHeight()) / 2.0f)) / 800.0f)));
    }

    public void resetScale() {
        GameFlags.vibrate = true;
        scale = 1.0f;
    }

    public void showTip(GameBoard board) {
        String key;
        this.goal = board.getScoreState();
        this.background = AtlasManager.findBorderRegion("bg");
        setSize((float) this.background.getRegionWidth(), (float) this.background.getRegionHeight());
        // Clearing actions first lets a repeated call restart the sequence instead of stacking
        // moves.
        clearActions();
        setPosition((480.0f - ((float) this.background.getRegionWidth())) / 2.0f, 850.0f);
        // Drops to (800 - height) / 2 in 0.6 s, stays 1.3 s, then leaves to y -450 in 0.8 s.
        addAction(Actions.sequence(Actions.moveTo(getX(), (800.0f - getHeight()) / 2.0f, 0.6f, Interpolation.circleOut), Actions.delay(1.3f, Actions.moveTo(getX(), -450.0f, 0.8f, Interpolation.fade)), new FinishAction(board)));
        // The case number comes from GoalTypeOrdinals for the goal kind; a kind that maps to no
        // case leaves text as the last call set it. Keys are "tip_" plus the kind's enum name.
        switch (new GoalTypeOrdinals(this).indexes[this.goal.getKind().ordinal()]) {
            case 1:
                // Remaining above 1000 chooses the tip_special_ key; both keys receive the target
                // text and the start value.
                if (this.goal.getRemaining() > 1000) {
                    key = "tip_special_" + this.goal.getKind().name();
                } else {
                    key = "tip_" + this.goal.getKind().name();
                }
                this.text = Strings.getFormattedText(key, new String[]{this.goal.targetText(), "" + this.goal.getStartValue()});
                break;
            case 2:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{"" + this.goal.getStartValue()});
                break;
            case 3:
                this.text = Strings.getText("tip_" + this.goal.getKind().name());
                break;
            case 4:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{this.goal.targetText(), "" + ((int) this.goal.getDuration())});
                break;
            case 5:
                this.text = Strings.getText("tip_" + this.goal.getKind().name());
                break;
            case 6:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{this.goal.extraText(), "" + this.goal.getStartValue()});
                break;
            case 7:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{this.goal.extraText(), "" + this.goal.getStartValue()});
                break;
            case 8:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{this.goal.extraText()});
                break;
            case 9:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{"" + this.goal.getStartValue()});
                break;
            case 10:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{this.goal.extraText(), "" + this.goal.getStartValue()});
                break;
            case 11:
                this.text = Strings.getFormattedText("tip_" + this.goal.getKind().name(), new String[]{"" + this.goal.getStartValue()});
                break;
        }
        // Uses the same 329 px width as drawWrapped, so the measured height matches the drawn
        // text.
        this.textBounds = this.font.getWrappedBounds(this.text, 329.0f);
    }

    @Override
    public void act(float delta) {
        // While a popup is open, neither scale nor actions advance, so the panel stays where it
        // is.
        if (!ShaderHelper.dimmed) {
            updateScale();
            super.act(delta);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (!ShaderHelper.dimmed) {
            batch.setShader(null);
        }
        batch.draw(this.background, getX(), getY());
        // Text x is getX() + 60, and y simplifies to getY() + (background height + text height) /
        // 2 + 1, the top of a block centred in the panel; a 200 px panel with 60 px of text puts
        // that top at getY() + 131.
        this.font.drawWrapped(batch, this.text, 110.0f + getX() + (-50.0f), (this.textBounds.height - 25.0f) + (26.0f + (getY() + ((((float) this.background.getRegionHeight()) - this.textBounds.height) / 2.0f))), 329.0f);
    }
}
