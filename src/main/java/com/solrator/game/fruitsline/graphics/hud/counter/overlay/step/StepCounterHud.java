/*
 * Draws the goal strip of the level HUD. It shows an icon set chosen by the current goal kind, the
 * goal's target text, its progress count and a centred row of multiplier digits. For the
 * candy-length goal it adds a matched/required counter above the last selected fruit, and it draws
 * a looping selection animation on each selected fruit. loadAssets must run before the first draw,
 * because it creates the font caches, looks up every region and fills the two static digit lists.
 * On each frame, draw calls drawHud and then drawAnimatedCandies; drawHud compares the score
 * state's texts with the values it last laid out and rebuilds a cache only when one has changed.
 */
package com.solrator.game.fruitsline.graphics.hud.counter.overlay.step;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.scoring.CandyLengthGoal;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class StepCounterHud extends Widget {
    /**
     * Shared by every instance: the plain digit regions "0" to "9", indexed by digit value, filled
     * by loadAssets and read through the static getDigitRegion.
     */
    private static List digitRegions = new ArrayList();
    /**
     * Shared list of the "m0" to "m9" regions, indexed by digit value; layoutCodeRegions picks
     * from it to build the digit row.
     */
    private static List multiplierRegions = new ArrayList();
    private TextureRegion anyRegion;
    private TextureRegion blueRegion;
    private TextureRegion blueSpecialRegion;
    private TextureRegion bossRegion;
    private BitmapFontCache countCache;
    private BitmapFont countFont;
    /**
     * Last result of splitting the target text on '@', with one segment per candy goal.
     */
    private String[] cut;
    private TextureRegion doubleCreamRegion;
    private TextureRegion dropRegion;
    private String firstCandy;
    private TextureRegion gangRegion;
    private TextureRegion greenRegion;
    private TextureRegion greenSpecialRegion;
    /**
     * Regions for the current code, from left to right, rebuilt by layoutCodeRegions and drawn in
     * that order by drawHud.
     */
    private List digitRegionList = new ArrayList();
    /**
     * Each of these strings holds the text its cache was last built from; drawHud compares the
     * score state against them to decide whether to rebuild.
     */
    private String lastCountText = "";
    private String lastMatchText = "";
    private String lastStepText = "";
    private GameScreen screen;
    private TextureRegion trapRegion;
    private BitmapFontCache titleCache;
    private BitmapFont titleFont;
    private TextureRegion xRegion;
    private TextureRegion xgRegion;
    private TextureRegion yellowRegion;
    private TextureRegion yellowSpecialRegion;
    /**
     * Left edge of the digit row, chosen so that the row is centred on x = 239.
     */
    private float textOffsetX;
    /**
     * Number of selected fruits whose colour code matches the length goal's current candy,
     * recounted on every frame.
     */
    private int matchCount;
    private float totalWidth;
    private String secondCandy;
    private String thirdCandy;
    private TextureRegion creamRegion;
    private TextureRegion redSpecialRegion;
    /**
     * Number of '@'-separated segments in the target text, which picks the icon and count layout;
     * loadAssets resets it to 0.
     */
    private int total;
    private String lastStepCode = "";
    private TextureRegion pinkRegion;
    private TextureRegion pinkSpecialRegion;
    /**
     * Used only by the block goal and decided once from the first target text: when true, two
     * icons with two counts are shown instead of one.
     */
    private boolean showPair;
    private TextureRegion redRegion;

    public StepCounterHud(GameScreen gameScreen) {
        screen = gameScreen;
    }

    /**
     * Rebuilds any stale cache, then draws in layers: goal icons and title, the count, the digit
     * row, and the selection counter for the length goal. When the goal panel, the limit tip or
     * the animation flag is active and the screen is not dimmed, the shader is removed before a
     * layer and set back with percent 0.4 after it, so only that layer draws without it.
     */
    private void drawHud(SpriteBatch batch) {
        if (!screen.getBoard().getScoreState().currentText().equals(lastStepCode)) {
            layoutCodeRegions();
        }
        if (!screen.getBoard().getScoreState().targetText().equals(lastStepText)) {
            refreshStepText();
        }
        if (!("" + screen.getBoard().getScoreState().getProgress()).equals(lastCountText)) {
            refreshCount();
        }
        batch.setColor(GameFlags.colorBits);
        if (screen.getOverlay().getGoalPanel().isActive() && !ShaderHelper.dimmed) {
            batch.setShader(null);
        }
        // The icon layout is picked by goal kind; kinds with no branch here draw no icon.
        if (screen.getBoard().getScoreState().getKind() == GoalType.eliminateBlockStep) {
            // The pair layout shows the cream and double-cream icons, each followed by a
            // scaled-down x.
            if (showPair) {
                batch.draw(creamRegion, 319, 733, 26.4f, 28.0f);
                batch.draw(xRegion, 346, 738, 16.800001F, 15.2f);
                batch.draw(doubleCreamRegion, 395, 733, 26.4f, 28.0f);
                batch.draw(xRegion, 424, 738, 16.800001F, 15.2f);
            } else {
                batch.draw(creamRegion, 342, 733, 26.4f, 28.0f);
                batch.draw(xRegion, 375, 736);
            }
        } else if (screen.getBoard().getScoreState().getKind() == GoalType.dropStep) {
            batch.draw(dropRegion, 327, 733);
            batch.draw(xRegion, 365, 736);
        } else if (screen.getBoard().getScoreState().getKind() == GoalType.trapStep) {
            batch.draw(trapRegion, 327, 733, 26.4f, 28.0f);
            batch.draw(xRegion, 365, 736);
        } else if (screen.getBoard().getScoreState().getKind() == GoalType.eliminateCandyBySequenceStep || screen.getBoard().getScoreState().getKind() == GoalType.eliminateCandyLengthStep) {
            // The icons overlap 7 px apart and are drawn from third to first, so the first candy
            // ends up on top.
            if (total > 2) {
                batch.draw(getCandyRegion(thirdCandy), 325, 733, 26.4f, 28.0f);
                batch.draw(getCandyRegion(secondCandy), 332, 733, 26.4f, 28.0f);
                batch.draw(getCandyRegion(firstCandy), 339, 733, 26.4f, 28.0f);
            } else if (total > 1) {
                batch.draw(getCandyRegion(secondCandy), 300, 733, 26.4f, 28.0f);
                batch.draw(getCandyRegion(firstCandy), 317, 733, 26.4f, 28.0f);
            } else {
                batch.draw(getCandyRegion(firstCandy), 325, 733, 26.4f, 28.0f);
            }
            if (screen.getBoard().getScoreState().getKind() == GoalType.eliminateCandyBySequenceStep) {
                batch.draw(xRegion, 375, 736);
            } else {
                batch.draw(xgRegion, 382, 731);
            }
        } else if (screen.getBoard().getScoreState().getKind() == GoalType.eliminateCandyStep || screen.getBoard().getScoreState().getKind() == GoalType.genSpecialStep) {
            // The icons are spaced apart, one above each count that refreshStepText places; a
            // total of 0 or more than 3 draws no icon.
            if (total == 3) {
                batch.draw(getCandyRegion(firstCandy), 317, 733, 26.4f, 28.0f);
                batch.draw(getCandyRegion(secondCandy), 364, 733, 26.4f, 28.0f);
                batch.draw(getCandyRegion(thirdCandy), 410, 733, 26.4f, 28.0f);
            } else if (total == 2) {
                batch.draw(getCandyRegion(firstCandy), 295, 733, 26.4f, 28.0f);
                batch.draw(getCandyRegion(secondCandy), 372, 733, 26.4f, 28.0f);
            } else if (total == 1) {
                batch.draw(getCandyRegion(firstCandy), 325, 733, 26.4f, 28.0f);
            }
        } else if (screen.getBoard().getScoreState().getKind() == GoalType.eliminateCandyTotalNumStep) {
            batch.draw(anyRegion, 326, 731);
        } else if (screen.getBoard().getScoreState().getKind() == GoalType.boss) {
            batch.draw(bossRegion, 305, 729);
        }
        titleCache.draw(batch);
        if (screen.getOverlay().getGoalPanel().isActive() && !ShaderHelper.dimmed) {
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        countCache.draw(batch);
        if (screen.getOverlay().getLimitTip().isActive() && !ShaderHelper.dimmed) {
            batch.setShader(null);
        }

        // Each digit is placed at textOffsetX plus the widths of the glyphs before it.
        float offset = textOffsetX;
        // Worked example: regions 20 and 18 px wide with textOffsetX 220 are drawn at x 220 and
        // 240.
        for (int i = 0; i < digitRegionList.size(); ++i) {
            TextureRegion region = (TextureRegion) digitRegionList.get(i);
            batch.draw(region, offset, 732.0F);
            offset += region.getRegionWidth();
        }

        if (screen.getOverlay().getLimitTip().isActive() && !ShaderHelper.dimmed) {
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
        if (GameFlags.animating) {
            batch.setShader(null);
        }
        // The cast depends on the score state being a CandyLengthGoal whenever its kind is
        // eliminateCandyLengthStep.
        if (screen.getBoard().getScoreState().getKind() == GoalType.eliminateCandyLengthStep) {
            CandyLengthGoal goal = (CandyLengthGoal) screen.getBoard().getScoreState();
            matchCount = 0;
            // Counts over the whole selection stack, not only the newest fruit.
            for (FruitActor o : (Stack<FruitActor>) CandyBoard.selectionStack) {
                // The sign of the code is ignored, so ids -3 and 3 count as the same colour.
                if (Math.abs(o.getFruitType().getCode()) == Math.abs(goal.getCurrentCandy().getCode())) {
                    matchCount++;
                }
            }

            // drawWrapped lays the text into the font's own cache only when the count changes, and
            // the next line redraws that cache on every frame.
            if (!lastMatchText.equals("" + matchCount)) {
                lastMatchText = "" + matchCount;
                titleFont.drawWrapped(batch, lastMatchText, 360.0F, 761.0F, 60.0F, BitmapFont.HAlignment.RIGHT);
            }
            titleFont.getCache().draw(batch);
            TextureRegion region2;
            TextureRegion region3;
            // Shows "matched / required" above the last selected fruit
            if (CandyBoard.selectionStack.size() > 0 && matchCount > 0) {
                // The required count sits right of the separator, 149 px above the top fruit: tens
                // at x+93, ones at x+93 plus the tens width minus 4. For example, 15 with a 12 px
                // "1" puts the "5" at x+101.
                if (goal.getCurrentCount() >= 10) {
                    region3 = getDigitRegion(goal.getCurrentCount() % 10);
                    region2 = getDigitRegion(goal.getCurrentCount() / 10);
                    batch.draw(region3, ((FruitActor) CandyBoard.selectionStack.peek()).getX() + 93.0F + (float) region2.getRegionWidth() - 4.0F,
                            ((FruitActor) CandyBoard.selectionStack.peek()).getY() + 79.0F + 70.0F);
                    batch.draw(region2, 93.0F + ((FruitActor) CandyBoard.selectionStack.peek()).getX(), ((FruitActor) CandyBoard.selectionStack.peek()).getY() + 79.0F + 70.0F);
                } else {
                    region2 = getDigitRegion(goal.getCurrentCount());
                    batch.draw(region2, 93.0F + ((FruitActor) CandyBoard.selectionStack.peek()).getX(), ((FruitActor) CandyBoard.selectionStack.peek()).getY() + 79.0F + 70.0F);
                }

                // The separator sits at x+83, between the matched and required numbers.
                batch.draw(gangRegion, 83.0F + ((FruitActor) CandyBoard.selectionStack.peek()).getX(), ((FruitActor) CandyBoard.selectionStack.peek()).getY() + 79.0F + 70.0F);
                // The matched count sits left of the separator: ones at x+73, tens ending at x+77
                // minus the ones width. For example, 12 with a 14 px "2" puts the "1" at x+63.
                if (matchCount >= 10) {
                    region2 = getDigitRegion(matchCount % 10);
                    region3 = getDigitRegion(matchCount / 10);
                    batch.draw(region2, 73.0F + ((FruitActor) CandyBoard.selectionStack.peek()).getX(), ((FruitActor) CandyBoard.selectionStack.peek()).getY() + 79.0F + 70.0F);
                    batch.draw(region3, 54.0F + (((FruitActor) CandyBoard.selectionStack.peek()).getX() + 23.0F - (float) region2.getRegionWidth()), ((FruitActor) CandyBoard.selectionStack.peek()).getY() + 79.0F + 70.0F);
                } else {
                    region2 = getDigitRegion(matchCount);
                    batch.draw(region2, 73.0F + ((FruitActor) CandyBoard.selectionStack.peek()).getX(), ((FruitActor) CandyBoard.selectionStack.peek()).getY() + 79.0F + 70.0F);
                }
            }
        }
        if (GameFlags.animating) {
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
    }

    /**
     * Draws the selection animation over each selected fruit, keyed by that fruit's own state
     * time, so fruits selected at different moments play out of phase. When animating and not
     * dimmed, the shader is cleared first.
     */
    private void drawAnimatedCandies(SpriteBatch spriteBatch) {
        if (GameFlags.animating && !ShaderHelper.dimmed) {
            spriteBatch.setShader(null);
        }
        AtlasRegion thisFrame;
        for (FruitActor f : (Stack<FruitActor>) CandyBoard.selectionStack) {
            thisFrame = (AtlasRegion) AtlasManager.getSelectedAnimation().getKeyFrame(f.getStateTime(), true);
            // The net shift is x - 286 and y + 20, plus the frame's atlas trim offsets, so trimmed
            // frames keep their position.
            spriteBatch.draw(thisFrame, f.getX() + 9.0F + thisFrame.offsetX - 295.0F, f.getY() + 155.0F + thisFrame.offsetY - 135.0F);
        }
    }

    /**
     * Maps a candy name to its icon by comparing it with the toString of the five plain and five
     * special BlockType candies; any other text gives null.
     */
    private TextureRegion getCandyRegion(String text) {
        return text.equals(BlockType.redCandy.toString()) ? redRegion : (text.equals(BlockType.blueCandy.toString()) ? blueRegion : (text.equals(BlockType.greenCandy.toString()) ? greenRegion : (text.equals(BlockType.yellowCandy.toString()) ? yellowRegion : (text.equals(BlockType.pinkCandy.toString()) ? pinkRegion : (text.equals(BlockType.blueSpecialCandy.toString()) ? blueSpecialRegion : (text.equals(BlockType.redSpecialCandy.toString()) ? redSpecialRegion : (text.equals(BlockType.greenSpecialCandy.toString()) ? greenSpecialRegion : (text.equals(BlockType.pinkSpecialCandy.toString()) ? pinkSpecialRegion : (text.equals(BlockType.yellowSpecialCandy.toString()) ? yellowSpecialRegion : null)))))))));
    }

    /**
     * Rebuilds the digit row from the score state's current text. With up to three characters,
     * each one is parsed as a single digit, so a non-digit throws NumberFormatException. Example:
     * "12" with regions 20 and 18 wide gives totalWidth 38 and textOffsetX 239 - 19 = 220.
     */
    private void layoutCodeRegions() {
        int id;
        TextureRegion multiplierPartRegion;
        digitRegionList.clear();
        totalWidth = 0.0F;
        lastStepCode = screen.getBoard().getScoreState().currentText();

        if (lastStepCode.length() <= 3) {
            for (int i = 0; i < lastStepCode.length(); ++i) {
                id = Integer.parseInt("" + lastStepCode.charAt(i));
                multiplierPartRegion = (TextureRegion) multiplierRegions.get(id);
                digitRegionList.add(multiplierPartRegion);
                totalWidth += (float) ((TextureRegion) digitRegionList.get(digitRegionList.size() - 1)).getRegionWidth();
            }
        } else {
            // Text longer than three characters is shown as two "m0" regions.
            digitRegionList.add(multiplierRegions.get(0));
            totalWidth += (float) ((TextureRegion) digitRegionList.get(digitRegionList.size() - 1)).getRegionWidth();
            digitRegionList.add(multiplierRegions.get(0));
            totalWidth += (float) ((TextureRegion) digitRegionList.get(digitRegionList.size() - 1)).getRegionWidth();
        }

        // Centers the digits horizontally
        textOffsetX = 39.0F - totalWidth / 2.0F + 200.0F;
    }

    /**
     * Lays out the progress value centred in a 260 px box from x 0 at y 795, and records it so
     * that drawHud skips this step until the progress changes.
     */
    private void refreshCount() {
        countFont.setScale(1.0F);
        lastCountText = "" + screen.getBoard().getScoreState().getProgress();
        countCache.clear();
        countCache.addWrappedText(lastCountText, 0.0F, 795.0F, 260.0F, BitmapFont.HAlignment.CENTER);
    }

    /**
     * Rebuilds titleCache from the target text in a layout chosen by goal kind. The scale is reset
     * to 1 first because the branches below set 0.75 or 0.7 on the shared font.
     */
    private void refreshStepText() {
        titleCache.clear();
        titleCache.getFont().setScale(1.0F);
        if (screen.getBoard().getScoreState().getKind() == GoalType.eliminateBlockStep) {
            String[] parts;
            // showPair is decided only on the first refresh after loadAssets, while lastStepText
            // is still empty: "5:3" gives true and "5:0" gives false, and a non-integer second
            // part throws.
            if (lastStepText.equals("")) {
                lastStepText = screen.getBoard().getScoreState().targetText();
                if (Integer.parseInt(lastStepText.split(":")[1]) > 0) {
                    showPair = true;
                } else {
                    showPair = false;
                }
            }
            lastStepText = screen.getBoard().getScoreState().targetText();
            parts = lastStepText.split(":");
            if (!showPair) {
                titleCache.addText(parts[0], 402.0F, 761.0F);
            } else {
                // Both counts are drawn at 0.75 scale, 3 px lower, at x 366 and 444, beside the
                // two icons.
                titleCache.getFont().setScale(0.75F);
                titleCache.addText(parts[0], 360.0F + 6.0F, 761.0F - 3.0F);
                titleCache.addText(parts[1], 418.0F + 26.0F, 761.0F - 3.0F);
            }

        } else if (screen.getBoard().getScoreState().getKind() == GoalType.scoreStep || screen.getBoard().getScoreState().getKind() == GoalType.scoreTime) {
            lastStepText = screen.getBoard().getScoreState().targetText();
            titleCache.addWrappedText(lastStepText, 335.0F, 761.0F - 2.0F, 100.0F, BitmapFont.HAlignment.CENTER);
        } else if (screen.getBoard().getScoreState().getKind() != GoalType.eliminateCandyBySequenceStep && screen.getBoard().getScoreState().getKind() != GoalType.eliminateCandyLengthStep) {
            if (screen.getBoard().getScoreState().getKind() != GoalType.eliminateCandyStep && screen.getBoard().getScoreState().getKind() != GoalType.genSpecialStep) {
                // For the boss goal, the target text is used as a region name for the icon, and no
                // title text is shown.
                if (screen.getBoard().getScoreState().getKind() == GoalType.boss) {
                    lastStepText = screen.getBoard().getScoreState().targetText();
                    bossRegion = AtlasManager.findBorderRegion(lastStepText);
                    titleCache.addText("", 355.0F, 761.0F);
                } else {
                    lastStepText = screen.getBoard().getScoreState().targetText();
                    titleCache.addWrappedText(lastStepText, 357.0F, 761.0F, 100.0F, BitmapFont.HAlignment.CENTER);
                }
            } else {
                // Names and total are parsed only on the first refresh; later refreshes reuse them
                // and redraw only the counts. Example: "A:5@B:12" gives total 2, firstCandy "A"
                // and secondCandy "B".
                if (lastStepText.equals("")) {
                    lastStepText = screen.getBoard().getScoreState().targetText();
                    cut = lastStepText.split("@");
                    total = cut.length;
                    firstCandy = cut[0].split(":")[0];
                    if (total > 1) {
                        secondCandy = cut[1].split(":")[0];
                    }

                    if (total > 2) {
                        thirdCandy = cut[2].split(":")[0];
                    }
                }

                lastStepText = screen.getBoard().getScoreState().targetText();
                cut = lastStepText.split("@");
                // Single-character counts shift right by 7 to sit under their icon. In the first
                // of three slots, "5" lands at 349 and "12" at 342.
                if (total == 3) {
                    titleCache.getFont().setScale(0.7F);
                    titleCache.addText(cut[0].split(":")[1], 257 + (cut[0].split(":")[1].length() <= 1 ? 7 : 0) + 85.0F, 761 - 3.0F);
                    titleCache.addText(cut[1].split(":")[1], 314 + (cut[1].split(":")[1].length() <= 1 ? 7 : 0) + 78.0F, 761 - 3.0F);
                    titleCache.addText(cut[2].split(":")[1], 369 + (cut[2].split(":")[1].length() <= 1 ? 7 : 0) + 70.0F, 761 - 3.0F);
                } else if (total == 2) {
                    titleCache.addText(cut[0].split(":")[1], 249 + (cut[0].split(":")[1].length() <= 1 ? 7 : 0) + 50.0F, 761);
                    titleCache.addText(cut[1].split(":")[1], 325 + (cut[1].split(":")[1].length() <= 1 ? 7 : 0) + 50.0F, 761);
                } else if (total == 1) {
                    titleCache.addText(cut[0].split(":")[1], 279 + (cut[0].split(":")[1].length() <= 1 ? 7 : 0) + 50.0F, 761);
                }
            }
        } else {
            // For the sequence and length goals, the text is re-parsed on every refresh. Only the
            // first segment is split into a name and a count, and that count is drawn left-aligned
            // at 362 for the length goal or 402 for the sequence goal.
            lastStepText = screen.getBoard().getScoreState().targetText();
            cut = lastStepText.split("@");
            total = cut.length;
            String[] ar = cut[0].split(":");

            firstCandy = ar[0];
            if (total > 1) {
                secondCandy = cut[1];
            }

            if (total > 2) {
                thirdCandy = cut[2];
            }

            titleCache.addWrappedText(ar[1], (screen.getBoard().getScoreState().getKind() != GoalType.eliminateCandyBySequenceStep ? 312.0F : 352.0F) + 50.0F, 761.0F, 100.0F, BitmapFont.HAlignment.LEFT);
        }
    }

    /**
     * Must run before draw. It clears the static lists before refilling them, so repeated calls
     * keep exactly ten entries in each. It also resets the last-text strings and total, so the
     * next draw rebuilds every cache and parses the candy names again.
     */
    public void loadAssets() {
        titleFont = Fonts.getTargetFont();
        countFont = Fonts.getScoreFont();
        titleCache = new BitmapFontCache(titleFont);
        countCache = new BitmapFontCache(countFont);
        showPair = false;
        multiplierRegions.clear();
        digitRegions.clear();
        digitRegionList.clear();
        textOffsetX = 0.0F;
        gangRegion = Fonts.findRegion("gang");
        xRegion = AtlasManager.findBorderRegion("x");
        trapRegion = AtlasManager.findBorderRegion("ttrap");
        xgRegion = AtlasManager.findBorderRegion("xg");
        creamRegion = AtlasManager.findBorderRegion("tcream");
        dropRegion = AtlasManager.findBorderRegion("tdrop");
        blueSpecialRegion = AtlasManager.findBorderRegion("tbs");
        greenSpecialRegion = AtlasManager.findBorderRegion("tgs");
        redSpecialRegion = AtlasManager.findBorderRegion("trs");
        yellowSpecialRegion = AtlasManager.findBorderRegion("tys");
        pinkSpecialRegion = AtlasManager.findBorderRegion("tps");
        redRegion = AtlasManager.findBorderRegion("tr");
        yellowRegion = AtlasManager.findBorderRegion("ty");
        blueRegion = AtlasManager.findBorderRegion("tb");
        pinkRegion = AtlasManager.findBorderRegion("tp");
        greenRegion = AtlasManager.findBorderRegion("tg");
        anyRegion = AtlasManager.findBorderRegion("tany");
        doubleCreamRegion = AtlasManager.findBorderRegion("tdoublecream");
        // The list index equals the digit, which is what getDigitRegion and layoutCodeRegions rely
        // on.
        for (int i = 0; i < 10; ++i) {
            digitRegions.add(Fonts.findRegion("" + i));
            multiplierRegions.add(Fonts.findRegion("m" + i));
        }

        titleCache.clear();
        countCache.clear();
        lastStepCode = "";
        lastStepText = "";
        lastCountText = "";
        total = 0;
        cut = null;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float f) {
        // The HUD is drawn first, so the selection animations are drawn on top of it.
        drawHud(spriteBatch);
        drawAnimatedCandies(spriteBatch);
    }

    /**
     * multiplier must be in 0 to 9, and loadAssets must already have filled the list.
     */
    public static TextureRegion getDigitRegion(int multiplier) {
        return (TextureRegion) digitRegions.get(multiplier);
    }
}
