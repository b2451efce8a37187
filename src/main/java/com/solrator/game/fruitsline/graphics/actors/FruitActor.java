/*
 * Base scene2d image for a board fruit: it keeps a link to its BoardCell, its selection and fall
 * flags, and its own touch listener. countChain recursively walks same-colour neighbours in the
 * cell's column and in the two adjacent columns. disappear, tryReplace and queueAction drive
 * removal, delayed replacement and queued bounce moves. Every fruit shares one set of static
 * pulse, glow and frame counters, which act advances at most once until animatedThisTick is set
 * back to false. Scoring, drawing and hit testing all consult the shared CandyBoard selection
 * stack.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.actions.BounceMoveAction;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.hud.ScorePopup;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public abstract class FruitActor extends Image
{

    protected boolean removed;
    protected boolean selected;
    protected boolean bouncing;
    protected float bounceTime;
    protected int fallRows;
    protected boolean flagged;
    protected boolean falling;
    protected BoardCell cell;
    /**
     * Points per fruit for blocks with type code 0, and the base of the selection-stack formula in
     * awardPoints.
     */
    protected int basePoints = 80;
    /**
     * Scratch lists reused by countChain: searchBuffer holds a copy of the candidates for the
     * branch being tried, and chainBuffer holds the best branch so far; each call clears both.
     */
    private List chainBuffer = new ArrayList();
    private List searchBuffer = new ArrayList();

    protected BlockType blockType;
    protected TextureRegion colorRegion;
    protected InputListener touchListener;
    protected TextureRegion baseRegion;
    protected TextureRegion prespecialRegion;
    protected TextureRegion specialRegion;
    /**
     * Reused sequence of BounceMoveActions; queueAction appends to it and attaches it only while
     * it has no actor.
     */
    protected SequenceAction actionSequence = new SequenceAction();
    protected TextureRegion specialTexture;
    /**
     * Last selection-stack hash seen by hasBoardChanged.
     */
    protected int stateHash;
    /**
     * Pulse scales shared by every fruit; act changes them by equal and opposite amounts, so from
     * 1 and 1 their sum stays 2 and each swings between about 0.94 and 1.06.
     */
    public static float scaleX = 1;
    public static float scaleY = 1;
    protected static boolean frameDescending;
    /**
     * Shared glow value, moving back and forth between 0 and 15 at 20 per second.
     */
    public static float glowLevel;
    protected static boolean glowFalling;
    public static boolean animatedThisTick;
    protected static boolean squashing;
    /**
     * Shared frame counter, stepping once per 0.015 s back and forth between -8 and 26.
     */
    public static int frameIndex;
    public static float frameTimer;

    /**
     * With no texture there is no region to size from, so a fixed 78x79 size is set and only the
     * colour region is loaded.
     */
    public FruitActor(BlockType type)
    {

        blockType = type;

        colorRegion = AtlasManager.findGameRegion("color");
        touchListener = new TouchListener(this);
        addListener(touchListener);

        setSize(78, 79);
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Image takes its size from the region; the prespecial and special regions are also loaded.
     */
    public FruitActor(TextureRegion region, BlockType type)
    {

        super(region);
        baseRegion = region;
        blockType = type;

        colorRegion = AtlasManager.findGameRegion("color");
        prespecialRegion = AtlasManager.findGameRegion("prespecial");
        specialRegion = AtlasManager.findGameRegion("special");

        touchListener = new TouchListener(this);
        addListener(touchListener);
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Tries one neighbour: if it has the same absolute type code and is not yet a candidate, the
     * candidates are copied into t and the neighbour's countChain extends that copy. If the result
     * beats chainSize, buffer is replaced with that branch. The best length is returned so the
     * caller can thread chainSize through successive calls.
     */
    private int searchBranch(FruitActor tile, List candies, List t, List buffer,
                             int chainSize) {
        if (tile != null)
            if (Math.abs(tile.getFruitType().getCode()) == Math.abs(
                    blockType.getCode()) && !candies
                    .contains(tile)) {
                t.clear();
                t.addAll(candies);
                int cIdx = tile.countChain(this, t);
                if (cIdx > chainSize) {
                    buffer.clear();
                    buffer.addAll(t);
                    chainSize = cIdx;
                }
            }
        return chainSize;
    }

    /**
     * Counts the same-colour tiles (matched by absolute type code) reachable from this tile and
     * adds them to candies. It checks index ±1 in the same column, then index, -1 and +1 in the
     * columns at row-1 and row+1, within the board's bounds. Tiles already in candies are skipped,
     * which stops cycles. Example: one matching neighbour with no further matches returns 1, and
     * this tile then yields 1+1 = 2.
     */
    public int countChain(FruitActor b, List candies) {
        int chainSize = 0;
        GameBoard board;

        if (Math.abs(blockType.getCode()) == Math.abs(
                b.getFruitType().getCode())) {
            candies.add(this);

            board = cell.getBoard();
            BoardColumn column = cell.getColumn();

            searchBuffer.clear();
            chainBuffer.clear();

            if (cell.getIndex() > board.minColumn) {
                chainSize = searchBranch(
                        ((BoardCell) (column.getTiles().get(cell.getIndex() - 1)))
                                .getTile(), candies, searchBuffer, chainBuffer,
                        0);
                // Once a branch reaches 3, the search stops and returns that length as is, without
                // this tile's +1 and without appending chainBuffer.
                if (chainSize >= 3) return chainSize;
            }

            if (cell.getIndex() < board.maxColumn) {
                chainSize = searchBranch(
                        ((BoardCell) (column.getTiles().get(cell.getIndex() + 1)))
                                .getTile(), candies, searchBuffer, chainBuffer,
                        chainSize);
                if (chainSize >= 3) return chainSize;
            }

            // Column at row-1: straight across, then both diagonals.
            if (column.getRow() > board.minRow) {
                BoardColumn nextColumn = (BoardColumn) (board
                        .getColumns().get(column.getRow() - 1));

                chainSize = searchBranch(
                        ((BoardCell) (nextColumn.getTiles().get(cell.getIndex())))
                                .getTile(), candies, searchBuffer, chainBuffer,
                        chainSize);
                if (chainSize >= 3) return chainSize;

                if (cell.getIndex() > board.minColumn) {
                    chainSize = searchBranch(
                            ((BoardCell) (nextColumn.getTiles().get(cell.getIndex() - 1)))
                                    .getTile(), candies, searchBuffer,
                            chainBuffer, chainSize);
                    if (chainSize >= 3) return chainSize;
                }

                if (cell.getIndex() < board.maxColumn) {
                    chainSize = searchBranch(
                            ((BoardCell) (nextColumn.getTiles().get(cell.getIndex() + 1)))
                                    .getTile(), candies, searchBuffer,
                            chainBuffer, chainSize);
                    if (chainSize >= 3) return chainSize;
                }
            }

            // Column at row+1, checked in the same order.
            if (column.getRow() < board.maxRow) {
                BoardColumn nextColumn = (BoardColumn) (board
                        .getColumns().get(column.getRow() + 1));

                chainSize = searchBranch(
                        ((BoardCell) (nextColumn.getTiles().get(cell.getIndex())))
                                .getTile(), candies, searchBuffer, chainBuffer,
                        chainSize);
                if (chainSize >= 3) return chainSize;

                if (cell.getIndex() > board.minColumn) {
                    chainSize = searchBranch(
                            ((BoardCell) (nextColumn.getTiles().get(cell.getIndex() - 1)))
                                    .getTile(), candies, searchBuffer,
                            chainBuffer, chainSize);
                    if (chainSize >= 3) return chainSize;
                }

                if (cell.getIndex() < board.maxColumn) {
                    chainSize = searchBranch(
                            ((BoardCell) (nextColumn.getTiles().get(cell.getIndex() + 1)))
                                    .getTile(), candies, searchBuffer,
                            chainBuffer, chainSize);
                    if (chainSize >= 3) return chainSize;
                }
            }

            // Counts this tile and appends the longest branch. That list begins with the copy of
            // candies made for it, so earlier entries appear again.
            chainSize++;
            candies.addAll(chainBuffer);
        }
        return chainSize;
    }

    /**
     * The fruit is scored first, which reads the cell's block type for the cream bonus. It is then
     * recorded as cleared, stops bouncing and drops its touch listener so no more taps reach it.
     * The cell gets the cream check before it gives up the tile. The actor then shrinks and fades
     * over 0.3 s and removes itself from the stage.
     */
    public void disappear() {
        awardPoints();

        CandyBoard.clearedCandies.add(this);
        bouncing = false;
        removeListener(touchListener);

        cell.tryCollectCream();
        cell.takeTile();

        ParallelAction clearAction = Actions.parallel(
                Actions.scaleTo(0, 0, 0.3f),
                Actions.fadeOut(0.3f));

        addAction(Actions.sequence(clearAction, Actions.removeActor()));
    }

    public void startFalling(int rows)
    {
        falling = true;
        fallRows = rows;
    }

    public void onMove(int col, int row) {}

    /**
     * An unattached sequence is reset to drop finished actions before appending. Every entry is
     * cast to BounceMoveAction and linked to the one before it. The sequence is attached only when
     * it is not already running, so a running sequence just grows.
     */
    public void queueAction(BounceMoveAction b)
    {
        if (actionSequence.getActor() == null)
            actionSequence.reset();

        actionSequence.addAction(b);

        Array<Action> actions = actionSequence.getActions();
        for (int i = 1; i < actions.size; i++)
        {
            ((BounceMoveAction) actions.get(i)).setPrevious((BounceMoveAction) actions
                    .get(i - 1));
        }
        if (actionSequence.getActor() == null)
        {
            addAction(actionSequence);
        }
    }
    public void setCell(BoardCell c)
    {
        cell = c;
    }
    public void drawBase(SpriteBatch batch)
    {
        if (baseRegion != null)
        {
            // Drawn 155 units above the actor's position, using the shared pulse scales rather
            // than the actor's own scale.
            batch.draw(baseRegion, getX(), getY() + 155, getOriginX(), getOriginY(),
                    getWidth(), getHeight(), scaleX, scaleY, getRotation());
        }
    }
    public void drawOverlay(SpriteBatch batch, float alpha) {}
    /**
     * A hop of 20 units up and back, 0.1 s each way, added only when no other action is running.
     * bouncing is set either way, and act advances bounceTime while it is true.
     */
    public void bounce(boolean animate) {

        if (getActions().size == 0 && animate)
            addAction(Actions.sequence(
                    Actions.moveTo(getX(), getY() + 20, 0.1f, Interpolation.linear),
                    Actions.moveTo(getX(), getY(), 0.1f, Interpolation.linear)));
        bouncing = animate;
    }

    /**
     * Only PooledActor instances are replaced: the cell gives up the tile at once, and
     * ReplaceAction runs after delayTime seconds. Returns whether this was scheduled.
     */
    public boolean tryReplace(float delayTime) {
        boolean replaced = false;
        if (this instanceof PooledActor) {
            cell.takeTile();

            addAction(Actions.delay(delayTime, new ReplaceAction(this)));
            replaced = true;
        }
        return replaced;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // bounceTime is not reset here; getStateTime reports it.
        if (bouncing) bounceTime += delta;

        // Shared pulse animation; advanced only by the first actor that acts until the flag is reset.
        if (!animatedThisTick) {
            // One scale grows and the other shrinks at 0.185 per second, switching direction when
            // the growing one reaches 1.06; starting from 1.0 this takes about 0.32 s.
            if (squashing) {
                scaleY += 0.185f * delta;
                scaleX -= 0.185f * delta;
                if (scaleY >= 1.06f) squashing = false;
            } else {
                scaleX += 0.185f * delta;
                scaleY -= 0.185f * delta;
                if (scaleX >= 1.06f) squashing = true;
            }

            // The glow rises and falls at 20 per second, clamped to 0..15, so each half takes 0.75
            // s.
            if (glowFalling) {
                glowLevel -= 20 * delta;
                if (glowLevel <= 0) {
                    glowLevel = 0;
                    glowFalling = false;
                }
            } else {
                glowLevel += 20 * delta;
                if (glowLevel > 15) {
                    glowLevel = 15;
                    glowFalling = true;
                }
            }

            // At most one frame step per act call, with the timer giving up 0.015 s per step; a
            // full -8 to 26 sweep is 34 steps, about 0.51 s at that rate.
            if (frameDescending) {
                frameTimer += delta;
                if (frameTimer > 0.015) {
                    frameTimer -= 0.015f;
                    frameIndex--;
                    if (frameIndex == -8) frameDescending = false;
                }
            } else {
                frameTimer += delta;
                if (frameTimer > 0.015) {
                    frameTimer -= 0.015f;
                    frameIndex++;
                    if (frameIndex == 26) frameDescending = true;
                }
            }
            animatedThisTick = true;
        }
    }

    public void onSettle() {}

    public void drawEffect(SpriteBatch batch) {}

    public BlockType getFruitType() {
        return blockType;
    }

    public BoardCell getCell() {
        return cell;
    }

    public float getStateTime()
    {
        return bounceTime;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public int getFallRows()
    {
        return fallRows;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public boolean isFalling()
    {
        return falling;
    }

    /**
     * The base version returns null, and ReplaceAction uses the result directly, so any
     * replaceable subclass must override this.
     */
    public FruitActor createReplacement() {
        return null;
    }

    public boolean isMovable() {
        return true;
    }

    public boolean isBouncing() {
        return bouncing;
    }

    @Override
    public void draw(SpriteBatch batch, float alpha) {
        // In bright cells with no popup open, this fruit is drawn unshaded. The shader is then
        // installed with percent 0.4 for later draws.
        if (cell != null && cell.getLightMode() == Brightness.bright && !ShaderHelper.dimmed) {
            batch.setShader(null);
        }

        // Fruit on the selection stack are skipped by the normal image draw.
        if (!CandyBoard.selectionStack.contains(this))
            super.draw(batch, alpha);

        if (cell != null && cell.getLightMode() == Brightness.bright && !ShaderHelper.dimmed) {
            batch.setShader(ShaderHelper.getShader());
            ShaderHelper.getShader().setUniformf("percent", 0.4f);
        }
    }

    public void markRemoved()
    {
        selected = false;
        removed = true;
    }

    public boolean isSelectable() {
        return true;
    }

    public void onTap() {}

    /**
     * Does nothing when the board is not on a stage. A fruit not in the selection stack earns a
     * base times the top entry's fallRows (at least 1): 60 for coloured types, 300 when a refresh
     * was requested, and basePoints for code 0. A stacked fruit earns basePoints × (its index / 3
     * + 1) plus 300 per fall row; for example, index 7 with 80 points and 0 rows gives 240. Cream
     * cells add 50, and the total is then scaled by GameFlags.scaleY, truncated, scored and shown
     * 185 units above the actor.
     */
    protected void awardPoints() {
        if (cell.getBoard().getStage() != null) {
            int points = 0;
            if (!CandyBoard.selectionStack.contains(this)) {
                if (blockType.getCode() != 0) {
                    if (!cell.getBoard().refreshRequested) {
                        points = 60
                                * Math
                                .max(
                                        1,
                                        CandyBoard.selectionStack
                                                .isEmpty() ? 1
                                                : ((FruitActor) CandyBoard.selectionStack
                                                .peek()).getFallRows());
                    } else {
                        points = 300
                                * Math
                                .max(
                                        1,
                                        ((FruitActor) CandyBoard.selectionStack
                                                .peek()).getFallRows());
                    }
                } else {
                    points = basePoints
                            * Math.max(1,
                            CandyBoard.selectionStack.isEmpty() ? 1
                                    : ((FruitActor) CandyBoard.selectionStack
                                            .peek()).getFallRows());
                }
            } else {
                points = basePoints
                        * (CandyBoard.selectionStack
                        .indexOf(this) / 3 + 1)
                        + fallRows * 300;
            }
            if (cell.getBlockType() == BlockType.cream
                    || cell.getBlockType() == BlockType.doubleCream) {
                points += 50;
            }

            cell.getBoard().getScoreState().advance(
                    (int) (points * GameFlags.scaleY));
            ScorePopup popup = ScorePopup.create(getX(), getY() + 155 + 30,
                    (int) (points * GameFlags.scaleY));
            cell.getBoard().getStage().addActor(popup);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // While a selection is in progress, Image's hit test is bypassed for the actor's box minus
        // a 5% border; at width 78, x must lie in [3.9, 74.1).
        if (CandyBoard.selectionStack.size() != 0)
        {
            // When touchable is false, the Touchable setting is ignored.
            if (!touchable || getTouchable() == Touchable.enabled) {
                if (x < getWidth() * 0.05f || x >= getWidth() * 0.95f
                        || y < getHeight() * 0.05f
                        || y >= getHeight() * 0.95f)
                    return null;
                return this;
            }
            return null;
        }
        else
            return super.hit(x, y, touchable);
    }

    public void resetFall()
    {
        falling = false;
        fallRows = 0;
    }

    public void resetMarks()
    {
        selected = false;
        removed = false;
    }

    /**
     * Walks backwards so a removal does not shift entries not yet visited. Every action except
     * actionSequence is detached and dropped, so queued bounce moves survive.
     */
    public void removeExtraActions()
    {
        for (int i = getActions().size - 1; i >= 0; i--)
        {
            if (getActions().get(i) != actionSequence)
            {
                getActions().get(i).setActor(null);
                getActions().removeIndex(i);
            }
        }
    }

    /**
     * Compares the selection stack's hash with the last one seen and stores the new one, so each
     * change is reported once per actor. stateHash starts at 0, so the first call reports a change
     * unless the hash is 0. Different stacks with equal hashes read as unchanged.
     */
    protected boolean hasBoardChanged()
    {
        boolean changed;
        if (stateHash == CandyBoard.selectionStack.hashCode())
            changed = false;
        else
        {
            stateHash = CandyBoard.selectionStack.hashCode();
            changed = true;
        }
        return changed;
    }

    public void markSelected()
    {
        selected = true;
    }

}
