/*
 * Shell piece that cracks once: it releases its held piece into its own cell, scores, and shrinks
 * away. If it was falling, it also fires a board effect chosen by its nut colour and fall
 * distance. Three small maps turn blockType into a case from 1 to 5 for the chain, draw and settle
 * switches. Any block type that is not one of the five nuts maps to 0 and runs no case. Until the
 * crack, act keeps heldPiece aligned with the shell each frame, and the draw methods paint it
 * beneath the shell.
 */
package com.solrator.game.fruitsline.graphics.candy;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.CellTriggers;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.board.TileHighlighter;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Shell that holds the piece in heldPiece. While remaining is above 0, the held piece is drawn along
 * with the nut.
 */
public class Nut extends FruitActor {
    /**
     * Counts the cracks left. triggerChain decrements it, and act, drawBase and draw stop handling
     * heldPiece once it is no longer above 0.
     */
    protected int remaining = 1;
    /**
     * Holds the top of CandyBoard.selectionStack at the last crack. It starts null, so the first
     * disappear always cracks.
     */
    protected FruitActor lastChained;
    /**
     * Set only in the constructor. On a crack it is positioned in the nut's cell and added to
     * CandyBoard.bonusCandies.
     */
    protected FruitActor heldPiece;


    public Nut(FruitActor heldPiece, BlockType blockType) {
        super(AtlasManager.findGameRegion("nut"), blockType);
        this.heldPiece = heldPiece;
        // Assigned after the super constructor, so it replaces any base score set there, with the
        // same value for every nut colour.
        this.basePoints = 100;
    }

    // Cracks the nut once per new top of the selection stack and releases the contained piece into the cell.
    private void triggerChain() {
        // A second disappear while the same entry is still on top of the stack is ignored, so one
        // selection cracks the nut only once.
        if((this.lastChained == null || this.lastChained != CandyBoard.selectionStack.peek())) {
            CandyBoard.spawnCandyParticles(this);
            this.remaining--;
            this.lastChained = CandyBoard.selectionStack.peek();
            this.awardPoints();
            // The cell is vacated before heldPiece is given that cell, so the cell ends up pointing
            // at the released piece.
            this.cell.takeTile();
            // X is taken from the cell and Y from the cell's column, not from the nut's own
            // animated position.
            this.heldPiece.setPosition(this.cell.getX(), this.cell.getColumn().getY());
            CandyBoard.bonusCandies.add(this.heldPiece);
            this.heldPiece.setCell(this.cell);
            // addActorBefore puts heldPiece ahead of the nut in the layer, so the nut shrinking over
            // 0.2 s draws on top until removeActor runs.
            this.cell.getBoard().addActorBefore(this, this.heldPiece);
            // Shrinks to zero over 0.2 s, then removes the nut from its parent. remaining is
            // already 0 by now, so act and draw no longer touch heldPiece during the shrink.
            this.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.2f), Actions.removeActor()));

            // Board effects fire only when the nut was falling. A nut cracked at rest just
            // releases its content and scores.
            if (this.falling) {
                // A new map is built for each crack; only its caseByNut array is read, indexed by
                // blockType ordinal.
                switch (new NutChainMap(this).caseByNut[this.blockType.ordinal()]) {
                    case 1:
                        // Red-nut tiers: at most 1 row fires horizontally, 2 fires the cross, 3
                        // the diagonals, and 4 or more cross and sides.
                        if (this.fallRows <= 1) {
                            CellTriggers.fireHorizontal(this);
                        } else if (this.fallRows == 2) {
                            CellTriggers.fireCross(this);
                        } else if (this.fallRows == 3) {
                            CellTriggers.fireDiagonals(this);
                        } else {
                            CellTriggers.fireCrossAndSides(this);
                        }
                        break;
                    case 2:
                        // Yellow nut uses the red ladder, except that its first tier fires
                        // vertically.
                        if (this.fallRows <= 1) {
                            CellTriggers.fireVertical(this);
                        } else if (this.fallRows == 2) {
                            CellTriggers.fireCross(this);
                        } else if (this.fallRows == 3) {
                            CellTriggers.fireDiagonals(this);
                        } else {
                            CellTriggers.fireCrossAndSides(this);
                        }
                        break;
                    case 3:
                        // Blue and green nuts share tiers 2 to 4 and differ only in the first,
                        // right versus left.
                        if (this.fallRows <= 1) {
                            CellTriggers.fireRight(this);
                        } else if (this.fallRows == 2) {
                            CellTriggers.fireBothSides(this);
                        } else if (this.fallRows == 3) {
                            CellTriggers.fireAdjacent(this);
                        } else {
                            CellTriggers.fireCrossAndSides(this);
                        }
                        break;
                    case 4:
                        if (this.fallRows <= 1) {
                            CellTriggers.fireLeft(this);
                        } else if (this.fallRows == 2) {
                            CellTriggers.fireBothSides(this);
                        } else if (this.fallRows == 3) {
                            CellTriggers.fireAdjacent(this);
                        } else {
                            CellTriggers.fireCrossAndSides(this);
                        }
                        break;
                    case 5:
                        // Pink nut has three tiers, so a drop of 3 rows already reaches
                        // fireCrossAndSides.
                        if (this.fallRows <= 1) {
                            CellTriggers.fireCross(this);
                        } else if (this.fallRows == 2) {
                            CellTriggers.fireDiagonals(this);
                        } else {
                            CellTriggers.fireCrossAndSides(this);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void disappear() {
        this.triggerChain();
    }

    @Override
    public void drawBase(SpriteBatch batch) {
        if(this.falling) {
            // Falling glow by colour: red draws a strip at 0 degrees, yellow at 90, blue at +45,
            // green at -45, and pink draws both the red and the yellow strips.
            switch (new NutDrawMap(this).caseByNut[this.blockType.ordinal()]) {
                case 1:
                    batch.draw(this.specialRegion, this.getX() - 11, 12 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.85f + (this.glowLevel/45.0f), this.getScaleY(), 0);
                    break;
                case 2:
                    batch.draw(this.specialRegion, this.getX() - 9, this.getY() - 10 + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.85f + (this.glowLevel/45.0f), this.getScaleY(), 90);
                    break;
                case 3:
                    batch.draw(this.specialRegion, this.getX() - 16, 1 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.95f + (this.glowLevel/45.0f), this.getScaleY(), 45);
                    break;
                case 4:
                    // Green's strip starts wider. At glowLevel 0 its X scale is 1.2, against 0.85
                    // for red and yellow and 0.95 for blue.
                    batch.draw(this.specialRegion, this.getX() - 2, 17 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 1.2f + (this.glowLevel/45.0f), this.getScaleY(), -45);
                    break;
                case 5:
                    batch.draw(this.specialRegion, this.getX() - 11, 12 + this.getY() + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.85f + (this.glowLevel/45.0f), this.getScaleY(), 0);
                    batch.draw(this.specialRegion, this.getX() - 9, this.getY() - 10 + 155, this.getOriginX(), this.getOriginY(), this.specialRegion.getRegionWidth(), this.specialRegion.getRegionHeight(), 0.85f + (this.glowLevel/45.0f), this.getScaleY(), 90);
                    break;
            }

        }

        // The held piece's base art is painted after the glow and before the shell, so the shell
        // covers it.
        if(this.remaining > 0) {
            this.heldPiece.drawBase(batch);
        }

        // The shell uses the actor's own size, scale and rotation, so the 0.2 s shrink after a
        // crack shows here.
        batch.draw(this.baseRegion, this.getX(), this.getY() + 155, this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // heldPiece follows the nut every frame until the crack; after that, act leaves it where
        // triggerChain placed it.
        if(this.remaining > 0) {
            // While the nut is in the selection stack the piece sits at the nut's raw Y. Otherwise
            // 155 is added, the same offset the draw calls add to Y.
            if (CandyBoard.selectionStack.contains(this)) {
                this.heldPiece.setPosition(this.getX(), this.getY());
            } else {
                this.heldPiece.setPosition(this.getX(), this.getY() + 155);
            }
        }
    }

    @Override
    public void onSettle() {
        // Uses the same colour cases and fall tiers as triggerChain. For example, a red nut that
        // fell 2 rows highlights its row and column, and a pink nut that fell 3 highlights the
        // cross.
        switch (new NutExplodeMap(this).caseByNut[this.blockType.ordinal()]) {
            case 1:
                if (this.fallRows <= 1) {
                    TileHighlighter.highlightRow(this.cell);
                } else if (this.fallRows == 2) {
                    TileHighlighter.highlightRowAndColumn(this.cell);
                } else if (this.fallRows == 3) {
                    TileHighlighter.highlightAdjacent(this.cell);
                } else {
                    TileHighlighter.highlightCross(this.cell);
                }
                break;
            case 2:
                if (this.fallRows <= 1) {
                    TileHighlighter.highlightColumn(this.cell);
                } else if (this.fallRows == 2) {
                    TileHighlighter.highlightRowAndColumn(this.cell);
                } else if (this.fallRows == 3) {
                    TileHighlighter.highlightAdjacent(this.cell);
                } else {
                    TileHighlighter.highlightCross(this.cell);
                }
                break;
            case 3:
                if (this.fallRows <= 1) {
                    TileHighlighter.highlightDiagonalUp(this.cell);
                } else if (this.fallRows == 2) {
                    TileHighlighter.highlightDiagonals(this.cell);
                } else if (this.fallRows == 3) {
                    TileHighlighter.highlightNeighbours(this.cell);
                } else {
                    TileHighlighter.highlightCross(this.cell);
                }
                break;
            case 4:
                if (this.fallRows <= 1) {
                    TileHighlighter.highlightDiagonalDown(this.cell);
                } else if (this.fallRows == 2) {
                    TileHighlighter.highlightDiagonals(this.cell);
                } else if (this.fallRows == 3) {
                    TileHighlighter.highlightNeighbours(this.cell);
                } else {
                    TileHighlighter.highlightCross(this.cell);
                }
                break;
            case 5:
                if (this.fallRows <= 1) {
                    TileHighlighter.highlightRowAndColumn(this.cell);
                } else if (this.fallRows == 2) {
                    TileHighlighter.highlightAdjacent(this.cell);
                } else {
                    TileHighlighter.highlightCross(this.cell);
                }
                break;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // On a bright cell with no popup open, the batch shader is reset to the default before
        // the nut and its content draw.
        if(this.cell != null && this.cell.getLightMode() == Brightness.bright && !ShaderHelper.dimmed) {
            batch.setShader(null);
        }

        // heldPiece gets its full draw only while the nut is outside the selection stack and
        // uncracked. That draw comes before the nut's own, so the piece lies underneath.
        if(!CandyBoard.selectionStack.contains(this) && this.remaining > 0) {
            this.heldPiece.draw(batch, parentAlpha);
        }

        super.draw(batch, parentAlpha);
    }
}
