/*
 * Animates a beam that grows out of a fruit in one of six patterns. create takes a pooled
 * instance, copies the fruit's position and derives the beam length from its cell. draw is then
 * called every frame to render the pieces and advance three timers: progress drops from 1 to 0 as
 * the beam extends, helpProgress starts falling at progress 0.7 and drives the sliding help
 * sprites, and alpha fades once progress reaches 0.25. isFinished reports when all three are done
 * and, near full extension, passes the effect to its LineDrawer. reset restores the regions and
 * timers between uses.
 */
package com.solrator.game.fruitsline.graphics.effects;

import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.interaction.LineDrawer;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.model.Direction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * Pooled beam effect drawn from a fruit's position. Obtain instances through create so that every
 * per-use field is set.
 */
public class BeamEffect implements Pool.Poolable {
	/**
	 * One end cap of the beam; flippedHeadRegion is its vertically flipped copy, used for the
	 * other end.
	 */
	private TextureRegion		headRegion;
	private TextureRegion		flippedHeadRegion;
	/**
	 * Drawn in pairs that slide outward while helpProgress falls.
	 */
	private TextureRegion		helpRegion;
	private TextureRegion		bodyRegion;
	/**
	 * Copied from the owner by create, so later moves of the fruit do not move the beam.
	 */
	private float				originX;
	private float				originY;
	/**
	 * Stays within 0 to 1: reset sets 1 and draw only lowers it, clamping at exactly 0.
	 */
	private float				progress;
	/**
	 * Applied only to the beam pieces; isFinished needs it at 0.1 or less.
	 */
	private float				alpha;
	/**
	 * Below 1 the help sprites are drawn; at 0 they have travelled their full distance.
	 */
	private float				helpProgress;
	protected Direction			direction;
	/**
	 * Extension in pixels of the main arm, set by create for each listed direction; cross uses it
	 * for the horizontal arm.
	 */
	protected float				length;
	/**
	 * Set only for cross and read only by the cross case of draw.
	 */
	protected float				secondLength;
	/**
	 * Fruit the beam comes from; create reads its position and cell, and getCell reads its cell.
	 */
	protected FruitActor		owner;
	/**
	 * Handed to the LineDrawer by isFinished together with this effect.
	 */
	protected ParticleLayer   column;
	/**
	 * Created once per instance and kept through pool reuse; reset releases it.
	 */
	protected LineDrawer   listener;

	/**
	 * Regions stay null here; reset fills them, and create always calls reset before returning.
	 */
	public BeamEffect() {
		{
			// These start values match those set by reset, which create calls anyway.
			progress = 1.0f;
			alpha = 1.0f;
			helpProgress = 1.0f;
			// create overwrites this for every direction it handles.
			length = 550;
			listener = new LineDrawer();
		}
	}

	public static BeamEffect create(ParticleLayer layer, FruitActor owner, Direction direction) {
		// Pools.get gives the shared pool for this class; obtain reuses a freed instance or builds
		// a new one with the no-argument constructor.
		BeamEffect result = Pools.get(BeamEffect.class).obtain();
		{
			result.column = layer;
			result.owner = owner;
			result.direction = direction;
			result.originX = owner.getX();
			result.originY = owner.getY();
			// Beam length grows with the cell's distance from the middle of the board
			switch (direction) {
			case vertical: {
				// max(|row-4|, |row-3|) is the distance to the farther of rows 3 and 4. Row 0
				// gives 4*250+440 = 1440; rows 3 and 4 give 1*250+440 = 690.
				result.length = (Math.max(Math.abs(owner.getCell().getColumn().getRow() -
												  4), Math
							   .abs(owner.getCell().getColumn().getRow() - 4 + 1)) *
								 250) + 440;
				break;
			}
			case horizontal: {
				// Same formula on the cell index around 3 and 2: index 0 gives max(3, 2) * 250 +
				// 440 = 1190, and indexes 2 and 3 give 690.
				result.length = (Math.max(Math.abs(owner.getCell().getIndex() -
												  3), Math.abs(owner.getCell().getIndex() -
																				   3 + 1)) *
								 250) + 440;
				break;
			}
			// Diagonal beams add 640 instead of 440 and measure only the column index, so index 0
			// gives 3*250+640 = 1390.
			case toLeft: {
				result.length = (Math.max(Math.abs(owner.getCell().getIndex() -
												  3), Math.abs(owner.getCell().getIndex() -
																				   3 + 1)) *
								 250) + 640;
				break;
			}
			// Same length as toLeft; only the rotation in draw differs.
			case toRight: {
				result.length = (Math.max(Math.abs(owner.getCell().getIndex() -
												  3), Math.abs(owner.getCell().getIndex() -
																				   3 + 1)) *
								 250) + 640;
				break;
			}
			case cross: {
				// length is the horizontal arm, measured by index. secondLength is the vertical
				// arm, measured by row, as in the vertical case.
				result.length = (Math.max(Math.abs(owner.getCell().getIndex() -
												  3), Math.abs(owner.getCell().getIndex() -
																				   3 + 1)) *
								 250) + 440;
				// A cell at row 0 and index 0 gets secondLength 4 * 250 + 440 = 1440 and length 3
				// * 250 + 440 = 1190.
				result.secondLength = (Math.max(Math.abs(owner.getCell().getColumn()
														.getRow() - 4), Math
													   .abs(owner.getCell().getColumn().getRow() -
														   4 + 1)) *
									   250) + 440;
				break;
			}
			case around: {
				// Fixed length that does not depend on the cell position.
				result.length = 210;
				break;
			}
			}
			// A recycled instance still holds its finished timers; reset puts progress, alpha and
			// helpProgress back to 1.
			result.reset();
		}
		return result;
	}

	/**
	 * Reads the owner's cell at call time rather than one saved by create.
	 */
	public BoardCell getCell() {
		return owner.getCell();
	}

	/**
	 * Draws the effect and also advances its animation by Gdx.graphics.getDeltaTime on each call,
	 * so calling it more than once per frame speeds the effect up.
	 */
	public void draw(SpriteBatch batch) {
		// Only alpha is replaced; the batch's current tint is kept.
		batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, alpha);
		// A direction with no case here draws nothing but still runs the timers below.
		switch (direction) {
		case vertical: {
			// (1 - progress) * length is how far the beam has extended: 0 at start, length at the
			// end. Each head moves out by half of it, and the body grows by all of it while
			// shifting by half, so the beam stays centred on the cell.
			batch.draw(headRegion, originX + 22, (155 + originY) + 60 +
					   (((1.0f - progress) * length) / 2.0f), headRegion.getRegionWidth() /
					   2, headRegion.getRegionHeight() / 2, headRegion.getRegionWidth(),
					   headRegion.getRegionHeight(), 1.0f, 1.0f, 0.0f);
			// With length 690 and progress 0.5 the extension is 345: the upper head rises 172.5,
			// the body's base drops 172.5 and its height grows by 345.
			batch.draw(bodyRegion, originX + 22, (155 + originY) + 20 - ((1.0f - progress)
					* length / 2.0f), bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() /
					   2, bodyRegion.getRegionWidth(),
					   bodyRegion.getRegionHeight() + ((1.0f - progress) * length), 1.0f, 1.0f,
					   0.0f);
			// The flipped copy is sized and pivoted with headRegion's dimensions; only its texture
			// is upside down.
			batch.draw(flippedHeadRegion, originX + 22, (155 + originY) - 33 - (((1.0f
					   - progress) * length) / 2.0f), headRegion.getRegionWidth() / 2,
					   headRegion.getRegionHeight() / 2, headRegion.getRegionWidth(),
					   headRegion.getRegionHeight(), 1.0f, 1.0f, 0.0f);
			// helpProgress leaves 1 only after a draw finds progress at 0.7 or less, so the help
			// sprites appear from the next frame.
			if (helpProgress < 1.0f) {
				{
					// Help sprites use their own alpha, rising from 0.3 to 1.0 as helpProgress
					// falls, rather than the beam's fading alpha.
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor()
								   .b, 0.3f + (0.7f * (1.0f - helpProgress)));
					// The two help sprites slide 700 away from the centre in opposite directions
					// as helpProgress falls to 0.
					batch.draw(helpRegion, originX + 14, 155 + originY + (700 * (1 -
							   helpProgress)), helpRegion.getRegionWidth() / 2, helpRegion
							   .getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 0.0f);
					batch.draw(helpRegion, originX + 14, (155 + originY) -
							   (700 * (1 - helpProgress)), helpRegion.getRegionWidth() /
							   2, helpRegion.getRegionHeight() / 2, helpRegion.getRegionWidth(),
							   helpRegion.getRegionHeight(), 1.0f, 1.0f, 0.0f);
				}
			}
			break;
		}
		case horizontal: {
			// Rotated 90 degrees, the same three pieces lie along x: the first head moves left by
			// half the extension, while the body and second head shift right by half.
			batch.draw(headRegion, originX - 24 - (((1.0f - progress) * length) / 2.0f), (155 + originY) + 17,
					   headRegion.getRegionWidth() / 2, headRegion.getRegionHeight() / 2, headRegion
					   .getRegionWidth(), headRegion.getRegionHeight(), 1.0f, 1.0f, 90f);
			batch.draw(bodyRegion, ((originX + 22) + ((1.0f - progress) * length) / 2.0f), (155 + originY) + 23,
					   bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() / 2, bodyRegion
					   .getRegionWidth(), bodyRegion.getRegionHeight() + ((1.0f - progress) * length),
					   1.0f, 1.0f, 90f);
			// The second head uses flippedHeadRegion, so the two caps face opposite ways along the
			// rotated axis.
			batch.draw(flippedHeadRegion, ((originX + 68) + ((1.0f - progress) * length) / 2.0f), (155 + originY) + 17,
					   headRegion.getRegionWidth() / 2, headRegion.getRegionHeight() / 2, headRegion
					   .getRegionWidth(), headRegion.getRegionHeight(), 1.0f, 1.0f, 90f);
			if (helpProgress < 1.0f) {
				{
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor()
								   .b, 0.3f + (0.7f * (1.0f - helpProgress)));
					// Horizontal help sprites travel 500 each way, not the 700 of the vertical
					// case.
					batch.draw(helpRegion, (14 + originX) + (500 * (1 - helpProgress)), (155 +
							   originY) - 150, helpRegion.getRegionWidth() / 2, helpRegion
							   .getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 90f);
					batch.draw(helpRegion, (14 + originX) - (500 * (1 - helpProgress)), (155 +
							   originY) - 150, helpRegion.getRegionWidth() / 2, helpRegion
							   .getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 90f);
				}
			}
			break;
		}
		case toLeft: {
			// Unlike the vertical case, the rotation origin here also shifts with the extension,
			// so the 45-degree rotation is applied about a point that moves along with the head
			// and body.
			batch.draw(headRegion, originX + 22, ((155 + originY) + 60) +
					   (((1.0f - progress) * length) / 2.0f), headRegion.getRegionWidth() /
					   2, ((-20 - ((1.0f - progress) * length)) + (((1.0f - progress) *
																   length) / 2.0f)), headRegion.getRegionWidth(),
					   headRegion.getRegionHeight(), 1.0f, 1.0f, 45f);
			batch.draw(bodyRegion, originX + 22, (155 + originY) + 20 - ((1.0f - progress)
					* length / 2.0f), bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() /
					   2 + (((1.0f - progress) * length) / 2.0f), bodyRegion.getRegionWidth(),
					   bodyRegion.getRegionHeight() + ((1.0f - progress) * length), 1.0f, 1.0f,
					   45.0f);
			batch.draw(flippedHeadRegion, originX + 22, (155 + originY) - 33 - (((1.0f
					   - progress) * length) / 2.0f), headRegion.getRegionWidth() / 2, 73 +
					   (((1.0f - progress) * length) / 2.0f), headRegion.getRegionWidth(),
					   headRegion.getRegionHeight(), 1.0f, 1.0f, 45f);
			if (helpProgress < 1.0f) {
				{
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor()
								   .b, 0.3f + (0.7f * (1.0f - helpProgress)));
					// Both sprites slide 500 on each axis, one up-left and one down-right, the
					// opposite diagonal to the toRight pair.
					batch.draw(helpRegion, (14 + originX) - (500 * (1 - helpProgress)), (155 +
							   originY) + (500 * (1 - helpProgress)) - 150, helpRegion.getRegionWidth() /
						2, helpRegion.getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 45f);
					batch.draw(helpRegion, (14 + originX) + (500 * (1 - helpProgress)), (155 +
							   originY) - (500 * (1 - helpProgress)) - 150, helpRegion.getRegionWidth() /
						2, helpRegion.getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 45f);
				}
			}
			break;
		}
		case toRight: {
			// Same geometry as toLeft with every rotation at -45 degrees.
			batch.draw(headRegion, originX + 22, ((155 + originY) + 60) +
					   (((1.0f - progress) * length) / 2.0f), headRegion.getRegionWidth() /
					   2, ((-20 - ((1.0f - progress) * length)) + (((1.0f - progress) *
																   length) / 2.0f)), headRegion.getRegionWidth(),
					   headRegion.getRegionHeight(), 1.0f, 1.0f, -45f);
			batch.draw(bodyRegion, originX + 22, (155 + originY) + 20 - ((1.0f - progress)
					* length / 2.0f), bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() /
					   2 + (((1.0f - progress) * length) / 2.0f), bodyRegion.getRegionWidth(),
					   bodyRegion.getRegionHeight() + ((1.0f - progress) * length), 1.0f, 1.0f,
					   -45.0f);
			batch.draw(flippedHeadRegion, originX + 22, (155 + originY) - 33 - (((1.0f
					   - progress) * length) / 2.0f), headRegion.getRegionWidth() / 2, 73 +
					   (((1.0f - progress) * length) / 2.0f), headRegion.getRegionWidth(),
					   headRegion.getRegionHeight(), 1.0f, 1.0f, -45.0f);
			if (helpProgress < 1.0f) {
				{
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor()
								   .b, 0.3f + (0.7f * (1.0f - helpProgress)));
					// Help sprites move up-right and down-left along the -45 degree line.
					batch.draw(helpRegion, (14 + originX) + (500 * (1 - helpProgress)), (155 +
							   originY) + (500 * (1 - helpProgress)) - 150, helpRegion.getRegionWidth() /
						2, helpRegion.getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, -45f);
					batch.draw(helpRegion, (14 + originX) - (500 * (1 - helpProgress)), (155 +
							   originY) - (500 * (1 - helpProgress)) - 150, helpRegion.getRegionWidth() /
						2, helpRegion.getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, -45f);
				}
			}
			break;
		}
		case cross: {
			// The vertical arm uses secondLength; the horizontal arm below uses length.
			batch.draw(headRegion, originX + 22, (155 + originY) + 60 +
					   (((1.0f - progress) * secondLength) / 2.0f), headRegion.getRegionWidth() / 2, headRegion
					   .getRegionHeight() / 2, headRegion.getRegionWidth(), headRegion.getRegionHeight(),
					   1.0f, 1.0f, 0.0f);
			batch.draw(bodyRegion, originX + 22, (155 + originY) + 20 - ((1.0f - progress) *
					secondLength / 2.0f), bodyRegion.getRegionWidth() / 2,
					   bodyRegion.getRegionHeight() / 2,
					   bodyRegion.getRegionWidth(), bodyRegion.getRegionHeight() + ((1.0f - progress) *
							 secondLength), 1.0f, 1.0f, 0.0f);
			batch.draw(flippedHeadRegion, originX + 22, (155 + originY) - 33 - (((1.0f
					   - progress) * secondLength) / 2.0f), headRegion.getRegionWidth() /
					   2, headRegion.getRegionHeight() / 2, headRegion.getRegionWidth(),
					   headRegion.getRegionHeight(), 1.0f, 1.0f, 0.0f);
			// Horizontal arm, drawn as in the horizontal case and sized by length.
			batch.draw(headRegion, originX - 24 - (((1.0f - progress) * length) / 2.0f), (155 + originY) + 17,
					   headRegion.getRegionWidth() / 2, headRegion.getRegionHeight() / 2, headRegion
					   .getRegionWidth(), headRegion.getRegionHeight(), 1.0f, 1.0f, 90f);
			batch.draw(bodyRegion, ((22 + originX) + ((1.0f - progress) * length) / 2.0f), (155 + originY) + 23,
					   bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() / 2, bodyRegion
					   .getRegionWidth(), bodyRegion.getRegionHeight() + ((1.0f - progress) * length),
					   1.0f, 1.0f, 90f);
			batch.draw(flippedHeadRegion, ((68 + originX) + ((1.0f - progress) * length) / 2.0f), (155 + originY) + 17,
					   headRegion.getRegionWidth() / 2, headRegion.getRegionHeight() / 2, headRegion
					   .getRegionWidth(), headRegion.getRegionHeight(), 1.0f, 1.0f, 90f);
			if (helpProgress < 1.0f) {
				{
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor()
								   .b, 0.3f + (0.7f * (1.0f - helpProgress)));
					// Cross draws both the horizontal and vertical help pairs, four sprites in
					// all.
					batch.draw(helpRegion, (14 + originX) + (500 * (1 - helpProgress)), (155 +
							   originY) - 150, helpRegion.getRegionWidth() / 2, helpRegion
							   .getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 90f);
					batch.draw(helpRegion, (14 + originX) - (500 * (1 - helpProgress)), (155 +
							   originY) - 150, helpRegion.getRegionWidth() / 2, helpRegion
							   .getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 90f);
					// The vertical help pair travels 750 here, further than the 700 of the plain
					// vertical case.
					batch.draw(helpRegion, originX + 14, 155 + originY + (750 * (1 -
							   helpProgress)), helpRegion.getRegionWidth() / 2, helpRegion
							   .getRegionHeight() / 2, helpRegion.getRegionWidth(), helpRegion
							   .getRegionHeight(), 1.0f, 1.0f, 0.0f);
					batch.draw(helpRegion, originX + 14, (155 + originY) -
							   (750 * (1 - helpProgress)), helpRegion.getRegionWidth() /
							   2, helpRegion.getRegionHeight() / 2, helpRegion.getRegionWidth(),
							   helpRegion.getRegionHeight(), 1.0f, 1.0f, 0.0f);
				}
			}
			break;
		}
		case around: {
			// Four bodies at 0, 90, 45 and -45 degrees form a star of the fixed 210 length.
			batch.draw(bodyRegion, originX + 14, ((155 + originY) - 17) -
					   (((1.0f - progress) * length) / 2.0f), bodyRegion.getRegionWidth() / 2,
					   bodyRegion.getRegionHeight() / 2, bodyRegion.getRegionWidth(), bodyRegion
					   .getRegionHeight() + ((1.0f - progress) * length), 1.0f, 1.0f, 0.0f);
			// The 90-degree body shifts right by half the extension to stay centred, as in the
			// horizontal case.
			batch.draw(bodyRegion, ((14 + originX) + ((1.0f - progress) * length) / 2.0f), (155 + originY) - 17,
					   bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() / 2, bodyRegion
					   .getRegionWidth(), bodyRegion.getRegionHeight() + ((1.0f - progress) * length),
					   1.0f, 1.0f, 90f);
			// The diagonal bodies also shift their rotation origin by half the extension, as in
			// toLeft and toRight.
			batch.draw(bodyRegion, originX + 14, ((155 + originY) - 17) -
					   (((1.0f - progress) * length) / 2.0f), bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() / 2 +
					   (((1.0f - progress) * length) / 2.0f), bodyRegion.getRegionWidth(),
					   bodyRegion.getRegionHeight() + ((1.0f - progress) * length), 1.0f, 1.0f,
					   45f);
			batch.draw(bodyRegion, originX + 14, ((155 + originY) - 17) -
					   (((1.0f - progress) * length) / 2.0f), bodyRegion.getRegionWidth() / 2, bodyRegion.getRegionHeight() / 2 +
					   (((1.0f - progress) * length) / 2.0f), bodyRegion.getRegionWidth(),
					   bodyRegion.getRegionHeight() + ((1.0f - progress) * length), 1.0f, 1.0f,
					   -45f);
			break;
		}
		}
		// progress drops 3 per second, so the beam fully extends in about 0.33s. It is clamped at
		// 0 so that the exact comparison in isFinished can succeed.
		if (progress > 0.0f) {
			{
				// At 60 frames per second each frame lowers progress by 3 / 60 = 0.05, so it
				// reaches 0 after 20 frames.
				progress -= 3 * Gdx.graphics.getDeltaTime();
				if (progress < 0.0f) {
					{
						// Clamping keeps progress from going negative on a long frame, which would
						// stretch the body past length.
						progress = 0.0f;
					}
				}
			}
		}
		// Help sprites start moving once progress reaches 0.7, about 0.1s in, and take 0.5s to
		// finish.
		if (progress <= 0.7f) {
			{
				// These timers only advance inside draw, so an effect that is not drawn stays
				// frozen.
				helpProgress -= 2 * Gdx.graphics.getDeltaTime();
				if (helpProgress < 0.0f) {
					{
						helpProgress = 0.0f;
					}
				}
			}
		}
		// Fading starts at progress 0.25, about 0.25s in, and takes about a third of a second.
		if (progress <= 0.25f) {
			{
				alpha -= 3 * Gdx.graphics.getDeltaTime();
				if (alpha < 0.0f) {
					{
						// Clamped so the beam never gets a negative alpha.
						alpha = 0.0f;
					}
				}
			}
		}
		// Restores the batch colour, since the calls above leave their alpha on the batch.
		batch.setColor(GameFlags.colorBits);
	}

	public Direction getDirection() {
		return direction;
	}

	public float getLength() {
		return length;
	}

	/**
	 * Only meaningful for cross; see secondLength.
	 */
	public float getCrossLength() {
		return secondLength;
	}

	/**
	 * This is not a pure query. Once progress is 0.2 or less, every call hands the effect to the
	 * line drawer again. The result is computed before that call.
	 */
	public boolean isFinished() {
		// From the rates in draw, progress hits 0 at about 0.33s, alpha passes 0.1 at about 0.55s
		// and helpProgress hits 0 at about 0.6s, so this turns true about 0.6s after the first
		// draw.
		boolean finished = progress == 0.0f && alpha <= 0.1f && helpProgress <= 0.0f;
		// Once the beam has almost fully extended, hand it to the line drawer
		if (progress <= 0.2f) listener.drawLines(this, column);
		return finished;
	}

	@Override
	public void reset() {
		{
			// Regions are looked up again on every reset, so each use gets them fresh from
			// AtlasManager.
			bodyRegion = AtlasManager.findGameRegion("zhu");
			headRegion = AtlasManager.findGameRegion("zhuhead");
			helpRegion = AtlasManager.findGameRegion("zhuhelp");
			// The copy is flipped so the region returned by the atlas stays unflipped for other
			// users.
			flippedHeadRegion = new TextureRegion(headRegion);
			flippedHeadRegion.flip(false, true);
			progress = 1.0f;
			alpha = 1.0f;
			helpProgress = 1.0f;
			// libGDX's Pool.free also calls reset, so the LineDrawer is released both when an
			// effect goes back to the pool and when create obtains it.
			listener.release();
		}
	}
}
