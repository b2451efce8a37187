/*
 * A board tile that holds a released candy behind a turn counter. Each time disappear runs while
 * the trap is in the selection stack and that stack has changed, it fires a pattern chosen by how
 * far it fell (when falling) and lowers turns by the selection size. Once turns reach zero, the
 * trap replaces itself with releasedCandy. activateRandomTrap scans the board once while
 * pathScanned is false and tries the traps in random order until an ice trap swaps into a
 * neighbouring cell. draw shows the current turns, drawBase shows the turns left after the pending
 * selection 155 pixels higher, and both rebuild the shared font cache only when the number or the
 * position changes.
 */
package com.solrator.game.fruitsline.graphics.actors;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.Fonts;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.candy.Nut;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CountdownTrap extends FruitActor {
    /**
     * Static gate shared by every trap: while it is true, activateRandomTrap returns 0 at once
     * without scanning.
     */
    public static boolean pathScanned;
    protected boolean ice;
    /**
     * shownTurns is the value last written into fontCache by refreshTurns; it starts at -1 so the
     * first draw always builds the cache.
     */
    protected int turns, shownTurns;
    /**
     * Hash of the selection stack at the last counted disappear call, so repeated calls for the
     * same selection count only once; 0 means nothing has been counted yet.
     */
    private int lastListHash;
    /**
     * Placed into the trap's cell by placeReplacement once turns fall to zero.
     */
    protected FruitActor releasedCandy;
    private TextureRegion trapRegion;
    private BitmapFont font;
    private BitmapFontCache fontCache;
    /**
     * Shared by all traps; refilled on each scan and emptied as activateRandomTrap tries traps.
     */
    private static List pendingTraps = new ArrayList();
    /**
     * Position at the last font cache rebuild, shared by refreshTurns and refreshCount; a move
     * forces the next draw to rebuild the text.
     */
    protected float cachedX, cachedY;
    protected int displayCount;

    public CountdownTrap(TextureRegion normalRegion, BlockType type, int turns, boolean ice) {
        super(normalRegion, type);
        this.turns = turns;
        this.ice = ice;
        // Ice traps use a different overlay region; only they can move (see isMovable and
        // moveToNeighbour).
        trapRegion = AtlasManager.findGameRegion(ice ? "trapice" : "trap");

        font = Fonts.getItemIconFont();
        fontCache = new BitmapFontCache(font);

        shownTurns = -1;
    }

    /**
     * Returns the animation delay of a successful move (0.8) or 0 when the scan already ran, no
     * trap exists or none could move. For example, with three traps where the first pick is not
     * ice, that pick returns 0, is dropped, and another is drawn at random.
     */
    public static float activateRandomTrap(GameBoard board) {
        if(!pathScanned) {
            pathScanned = true;

            pendingTraps.clear();

            Array<BoardColumn> columns = board.getColumns();
            // Columns are indexed by row here, so i walks rows and j walks the cells within one
            // row.
            for(int i=board.minRow; i<=board.maxRow; i++) {
                Array<BoardCell> cells = columns.get(i).getTiles();
                for(int j=board.minColumn; j<=board.maxColumn; j++) {
                    FruitActor tile = cells.get(j).getTile();
                    if(tile != null && tile instanceof CountdownTrap) {
                        pendingTraps.add((CountdownTrap) tile);
                    }
                }
            }

            float delay;
            do {
                if(pendingTraps.isEmpty()) {
                    return 0;
                }

                // Removing the pick means each trap is tried at most once, so the loop ends when
                // the list runs out.
                CountdownTrap trap = (CountdownTrap) pendingTraps.remove(CandyBoard.random.nextInt(pendingTraps.size()));
                delay = trap.moveToNeighbour();
            } while (!(delay > 0));

            return delay;
        }

        return 0;
    }

    /**
     * A neighbour can be entered when it is empty, or when its type code is nonzero with an
     * absolute value of at most 5 and it is neither a Nut nor another trap; for example, code -3
     * passes, while 0 or 6 fails.
     */
    private boolean isCellFree(FruitActor tile) {
        return tile == null ||
                (tile.getFruitType().getCode() != 0 && Math.abs(tile.getFruitType().getCode()) <= 5
                        && !(tile instanceof Nut) && !(tile instanceof CountdownTrap));
    }

    /**
     * Only ice traps move. Option 0 is index-1, 1 is index+1, 2 is the previous row and 3 is the
     * next row, and each is added only inside the board bounds so the get calls stay in range. The
     * shuffled order picks a random free neighbour, and the method returns 0.8 on the first swap
     * or 0 if none is free.
     */
    private float moveToNeighbour() {
        if(!ice) {
            return 0;
        }

        BoardColumn column = cell.getColumn();
        GameBoard board = cell.getBoard();
        List options = new ArrayList();

        if(cell.getIndex() > board.minColumn) {
            options.add(0);
        }

        if(cell.getIndex() < board.maxColumn) {
            options.add(1);
        }

        if(column.getRow() > board.minRow) {
            options.add(2);
        }

        if(column.getRow() < board.maxRow) {
            options.add(3);
        }

        Collections.shuffle(options);

        while(!options.isEmpty()) {
            int option = (int) options.remove(0);
            switch (option) {
                case 0: {
                    if(isCellFree(column.getTiles().get(cell.getIndex() - 1).getTile())) {
                        swapWith(column.getTiles().get(cell.getIndex() - 1));
                        return 0.8f;
                    }
                } break;
                case 1: {
                    if(isCellFree(column.getTiles().get(cell.getIndex() + 1).getTile())) {
                        swapWith(column.getTiles().get(cell.getIndex() + 1));
                        return 0.8f;
                    }
                } break;
                case 2: {
                    if(isCellFree(board.getColumns().get(column.getRow() - 1).getTiles().get(cell.getIndex()).getTile())) {
                        swapWith(board.getColumns().get(column.getRow() - 1).getTiles().get(cell.getIndex()));
                        return 0.8f;
                    }
                } break;
                case 3: {
                    if(isCellFree(board.getColumns().get(column.getRow() + 1).getTiles().get(cell.getIndex()).getTile())) {
                        swapWith(board.getColumns().get(column.getRow() + 1).getTiles().get(cell.getIndex()));
                        return 0.8f;
                    }
                } break;
            }
        }

        return 0;
    }

    @Override
    public void disappear() {
        // List hashCode depends on the contents, so the turns are reduced once per distinct
        // selection rather than once per call.
        if(CandyBoard.selectionStack.contains(this) && (lastListHash == 0 || lastListHash != CandyBoard.selectionStack.hashCode())) {
            lastListHash = CandyBoard.selectionStack.hashCode();

            // How many rows the trap fell selects the pattern, as for the candies of its colour and
            // its own onSettle preview: up to 1, exactly 2, exactly 3, or more. pinkTrap uses its
            // last pattern from 3 rows on.
            if(falling) {
                switch (blockType) {
                    case redTrap: {
                        if(fallRows <= 1) CellTriggers.fireHorizontal(this);
                        else if(fallRows == 2) CellTriggers.fireCross(this);
                        else if(fallRows == 3) CellTriggers.fireDiagonals(this);
                        else CellTriggers.fireCrossAndSides(this);
                    } break;
                    case blueTrap: {
                        if(fallRows <= 1) CellTriggers.fireRight(this);
                        else if(fallRows == 2) CellTriggers.fireBothSides(this);
                        else if(fallRows == 3) CellTriggers.fireAdjacent(this);
                        else CellTriggers.fireCrossAndSides(this);
                    } break;
                    case greenTrap: {
                        if(fallRows <= 1) CellTriggers.fireLeft(this);
                        else if(fallRows == 2) CellTriggers.fireBothSides(this);
                        else if(fallRows == 3) CellTriggers.fireAdjacent(this);
                        else CellTriggers.fireCrossAndSides(this);
                    } break;
                    case pinkTrap: {
                        if(fallRows <= 1) CellTriggers.fireCross(this);
                        else if(fallRows == 2) CellTriggers.fireDiagonals(this);
                        else CellTriggers.fireCrossAndSides(this);
                    } break;
                    case yellowTrap: {
                        if(fallRows <= 1) CellTriggers.fireVertical(this);
                        else if(fallRows == 2) CellTriggers.fireCross(this);
                        else if(fallRows == 3) CellTriggers.fireDiagonals(this);
                        else CellTriggers.fireCrossAndSides(this);
                    } break;
                }
            }

            // For a stack of 4 that includes the trap, turns drop by 3 normally and by 4 when
            // skipNextCheck is set.
            if(!CandyBoard.skipNextCheck) {
                turns-=CandyBoard.selectionStack.size() - 1;
            } else {
                turns-=CandyBoard.selectionStack.size();
            }
            // turns is clamped to 0 after release so both draw paths, which require turns > 0,
            // stop drawing the trap.
            if(turns <= 0) {
                CandyBoard.spawnCandyParticles(this);

                super.disappear();

                placeReplacement(releasedCandy);
                turns = 0;
            }
        }
    }

    /**
     * Puts the tile at this cell's position, registers it in bonusCandies, binds it to the cell,
     * and inserts it among the board's actors just before this trap.
     */
    protected void placeReplacement(FruitActor tile) {
        tile.setPosition(cell.getX(), cell.getColumn().getY());
        CandyBoard.bonusCandies.add(tile);
        tile.setCell(cell);
        cell.getBoard().addActorBefore(this, tile);
    }

    @Override
    public void drawBase(SpriteBatch batch) {
        if(turns > 0) {
            super.drawBase(batch);
            batch.draw(trapRegion, getX(), getY()+155, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
            
            // The count shows turns left after the current selection, clamped at 0: with turns 5
            // and a stack of 3, it shows 3.
            if(displayCount != Math.max(0, turns - CandyBoard.selectionStack.size() + 1) || 
                    cachedY != getY() || cachedX != getX()) {
                refreshCount();
            }
            fontCache.draw(batch);
        }
    }

    /**
     * Both tiles wait 0.3 s and then move for 0.5 s while squashing to 1.2x0.8, then 0.8x1.2, then
     * back, which also totals 0.5 s. The occupant's target is read from getX/getY now, before the
     * trap's delayed move starts, so it lands where the trap was.
     */
    protected void swapWith(BoardCell targetCell) {
        BoardCell sourceCell = cell;
        // Emptying the source first leaves it empty when the target cell had no tile.
        sourceCell.takeTile();

        addAction(Actions.delay(0.3f, Actions.sequence(Actions.parallel(
                Actions.moveTo(targetCell.getX(), targetCell.getColumn().getY(), 0.5f),
                Actions.sequence(
                        Actions.scaleTo(1.2f, 0.8f, 0.125f),
                        Actions.scaleTo(0.8f, 1.2f, 0.25f),
                        Actions.scaleTo(1, 1, 0.125f)
                )
        ))));

        if(targetCell.getTile() != null) {
            targetCell.getTile().addAction(Actions.delay(0.3f, Actions.sequence(Actions.parallel(
                    Actions.moveTo(getX(), getY(), 0.5f),
                    Actions.sequence(
                            Actions.scaleTo(1.2f, 0.8f, 0.125f),
                            Actions.scaleTo(0.8f, 1.2f, 0.25f),
                            Actions.scaleTo(1, 1, 0.125f)
                    )
            ))));
            sourceCell.setTile(targetCell.getTile());
        }

        targetCell.setTile(this);
    }

    @Override
    public boolean isMovable() {
        return ice;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // A trap that is in the selection stack is not drawn here. On bright cells the shader is
        // turned off while drawing when no popup is open, and afterwards it is put back
        // with percent set to 0.4.
        if(!CandyBoard.selectionStack.contains(this)) {
            // Colour is set before the shader is switched so the tint also applies to the unshaded
            // draw below.
            batch.setColor(GameFlags.colorBits);

            if(cell != null && cell.getLightMode() == Brightness.bright && !ShaderHelper.dimmed) {
                batch.setShader(null);
            }

            if(turns > 0) {
                batch.draw(baseRegion, getX(), getY());
                drawWithCount(batch);
            }

            if(cell != null && cell.getLightMode() == Brightness.bright && !ShaderHelper.dimmed) {
                batch.setShader(ShaderHelper.getShader());
                ShaderHelper.getShader().setUniformf("percent", 0.4f);
            }
        }
    }

    /**
     * The trap region is drawn at its actual y here, unlike drawBase, and the number is placed by
     * refreshTurns.
     */
    private void drawWithCount(SpriteBatch batch) {
        if(shownTurns != turns || cachedY != getY() ||
                cachedX != getX()) {
            refreshTurns();
        }
        batch.draw(trapRegion, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        /*Draw with actual dimensions*/
        fontCache.draw(batch);
    }

    private void refreshTurns() {
        fontCache.clear();
        shownTurns = turns;
        // Right-aligned in a 50-pixel box starting 21 pixels in and 77 pixels up, so numbers of
        // one or two digits end at the same edge.
        fontCache.addWrappedText(shownTurns + "", getX() + 21, getY() + 77, 50,
                BitmapFont.HAlignment.RIGHT);
        cachedX = getX();
        cachedY = getY();
    }

    /**
     * Mirrors refreshTurns but writes displayCount 155 pixels higher to match drawBase; both clear
     * the same cache.
     */
    private void refreshCount() {
        fontCache.clear();
        displayCount = Math.max(0, turns - CandyBoard.selectionStack.size() + 1);
        fontCache.addWrappedText(displayCount + "", getX() + 21, getY() + 77 + 155, 50,
                BitmapFont.HAlignment.RIGHT);
        cachedX = getX();
        cachedY = getY();
    }
}
