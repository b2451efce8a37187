/*
 * Spawns a row of particle effects through a beam's anchor cell. The row's shape depends on the
 * beam's direction: a vertical line, a horizontal line, both lines for a cross, or one of two
 * diagonals. drawLines reads the anchor cell's x, its column's y, the board's y and the beam's
 * lengths, then calls layer.spawnEffect once per point, with points spaced 50 units apart. The
 * busy flag lets this happen once; every later call does nothing until release() is called.
 */
package com.solrator.game.fruitsline.graphics.interaction;

import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.effects.BeamEffect;
import com.solrator.game.fruitsline.graphics.effects.ParticleLayer;

public class LineDrawer {
    /**
     * Set by the first drawLines call and cleared only by release(), so while it is true drawLines
     * spawns nothing.
     */
    protected boolean busy;

    public void release() {
        busy = false;
    }

    public void drawLines(BeamEffect effect, ParticleLayer layer) {
        if (!busy) {
            busy = true;
            BoardCell anchor = effect.getCell();
            // Added to every spawned y, so all points shift with the board; the 10 is a fixed
            // extra lift.
            float yOffset = anchor.getBoard().getY() + 10;

            float length = effect.getLength();
            float crossLength = effect.getCrossLength();

            switch(effect.getDirection()) {

                case vertical: {
                    // The +1 adds one more point on the rising side: length 280 gives i < 3, so
                    // points at y offsets 0, 50 and 100 from the column's y.
                    for (int i = 0; i < length / 140f + 1; ++i) {
                        layer.spawnEffect(anchor.getX() + 44, anchor.getColumn().getY()
                                + i * 50 + yOffset);
                    }

                    // Starts at 1 because offset 0 was spawned above; length 280 gives i < 2, so
                    // one point at -50, four vertical points in all.
                    for (int i = 1; i < length / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44, anchor.getColumn().getY()
                                - i * 50 + yOffset);
                    }
                    return;
                }

                case horizontal: {
                    // Unlike the vertical loop there is no +1 here, so length 280 gives only i = 0
                    // and 1 to the right plus one to the left, three points in all; the 30 raises
                    // the row above the column's y.
                    for (int i = 0; i < length / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44 + i * 50,
                                anchor.getColumn().getY() + 30 + yOffset);
                    }

                    for (int i = 1; i < length / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44 - i * 50,
                                anchor.getColumn().getY() + 30 + yOffset);
                    }
                    return;
                }

                // The horizontal arm uses length and the vertical arm uses crossLength, so the two
                // arms can differ in size.
                case cross: {
                    for (int i = 0; i < length / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44 + i * 50,
                                anchor.getColumn().getY() + 30 + yOffset);
                    }

                    for (int i = 1; i < length / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44 - i * 50,
                                anchor.getColumn().getY() + 30 + yOffset);
                    }

                    for (int i = 0; i < crossLength / 140f + 1; ++i) {
                        layer.spawnEffect(anchor.getX() + 44,
                                anchor.getColumn().getY() + i * 50 + yOffset);
                    }

                    for (int i = 1; i < crossLength / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44,
                                anchor.getColumn().getY() - i * 50 + yOffset);
                    }
                    return;
                }

                case toRight: {
                    // x and y grow together, giving a rising diagonal to the right with a 40 lift
                    // instead of the horizontal 30.
                    for (int i = 0; i < length / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44 + i * 50 * 1.0f,
                                anchor.getColumn().getY() + 40 + yOffset + i * 50 * 1.0f);
                    }

                    for (int i = 1; i < length / 140f; ++i) {
                        layer.spawnEffect(anchor.getX() + 44 - i * 50 * 1.0f,
                                anchor.getColumn().getY() + 40 + yOffset - i * 50 * 1.0f);
                    }
                    return;
                }

                // Its diagonal is drawn below the switch, which the other directions leave by return.
                case toLeft: {
                    break;
                }

                // Other directions spawn nothing, but busy stays set until release().
                default: {
                    return;
                }
            }

            // the toLeft diagonal
            for (int i = 0; i < length / 140f; ++i) {
                // Mirror of toRight: x falls as y rises, and the second loop runs the other way
                // from the anchor.
                layer.spawnEffect(anchor.getX() + 44 - i * 50 * 1.0f,
                        anchor.getColumn().getY() + 40 + yOffset + i * 50 * 1.0f);
            }

            for (int i = 1; i < length / 140f; ++i) {
                layer.spawnEffect(anchor.getX() + 44 + i * 50 * 1.0f,
                        anchor.getColumn().getY() + 40 + yOffset - i * 50 * 1.0f);
            }
        }
    }
}
