/*
 * One slot of the board grid, sitting at a fixed index inside a BoardColumn row. It holds at most
 * one FruitActor, a lock flag, an optional cream layer and a light mode, and it animates a
 * highlight glow. setHighlighted switches the glow on or off, act moves it towards 1 or 0 each
 * frame, and draw paints the grid, the glow overlay and the cream layer in that order.
 * tryCollectCream peels cream layers off one at a time, and the cell itself takes no touches.
 */
package com.solrator.game.fruitsline.graphics.board;

import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.Brightness;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class BoardCell extends Widget
{
    private BoardColumn column;
    private FruitActor tile;

    private boolean locked;
    private BlockType blockType;
    private Brightness lightMode;

    private boolean highlighted;
    /**
     * Alpha of the highlight overlay; act keeps it between 0 and 1.
     */
    private float glow;
    /**
     * Keeps the overlay drawn after the highlight is switched off, until act has faded glow to 0.
     */
    private boolean fadingIn;

    private TextureRegion gridRegion;
    private TextureRegion preGridRegion;
    private TextureRegion creamRegion;
    private TextureRegion doubleCreamRegion;
    private int index;

    public BoardCell( BoardColumn column, int index )
    {
        lightMode = Brightness.uncare;
        /* region gets */
        this.column = column;
        this.index = index;
        this.gridRegion = AtlasManager.findGameRegion( "grid" );
        this.preGridRegion = AtlasManager.findGameRegion( "preGrid" );
        this.creamRegion = AtlasManager.findGameRegion( "cream" );
        this.doubleCreamRegion = AtlasManager.findGameRegion( "doublecream" );

        // Cells are 78 wide and start 4 in from the row's left edge, so index 3 sits at x = 4 + 3
        // * 78 = 238.
        float left = 4 + index * 78;
        float top = 0;
        /* layout */
        setBounds( left, top, 78, 79 );
        setOrigin( getWidth() / 2, getHeight() / 2 );
        /* status */
        setTouchable( Touchable.disabled );
    }

    /**
     * Hands the tile out and leaves the cell empty; the tile itself is not changed.
     */
    public FruitActor takeTile()
    {
        FruitActor tile = this.tile;
        this.tile = null;
        return tile;
    }

    public void setBlockType( BlockType type )
    {
        this.blockType = type;
    }

    public void setLightMode( Brightness mode )
    {
        this.lightMode = mode;
    }

    /**
     * Links both ways, so a null tile throws here.
     */
    public void setTile( FruitActor tile )
    {
        this.tile = tile;
        this.tile.setCell( this );
    }

    public void setLocked( boolean locked )
    {
        this.locked = locked;
    }

    @Override
    public void act( float delta )
    {
        super.act( delta );

        // Glow moves at 5 per second, so a full fade in or out takes 0.2 s; fadingIn is cleared
        // only when a fade-out reaches 0.
        if( !highlighted )
        {
            if( glow > 0 )
            {
                glow -= 5 * delta;
                if( glow < 0 )
                {
                    glow = 0;
                    fadingIn = false;
                }
            }
        }
        else
        {
            glow += 5 * delta;
            if( glow > 1 )
                glow = 1;
        }
    }

    /**
     * Starts at full glow with both flags off, so draw shows no overlay while act runs glow back
     * down to 0.
     */
    public void reset()
    {
        this.highlighted = false;
        this.fadingIn = false;
        this.glow = 1;
    }

    /**
     * Switching off leaves fadingIn set, so the overlay keeps drawing while act fades it out.
     */
    public void setHighlighted( boolean value )
    {
        this.highlighted = value;
        if( this.highlighted )
            fadingIn = true;
    }

    public FruitActor getTile()
    {
        return tile;
    }

    public Brightness getLightMode()
    {
        return lightMode;
    }

    public int getIndex()
    {
        return index;
    }

    public GameBoard getBoard()
    {
        return column.getBoard();
    }

    public BoardColumn getColumn()
    {
        return column;
    }

    public BlockType getBlockType()
    {
        return blockType;
    }

    /**
     * Removes one cream layer per call: doubleCream becomes cream and cream becomes none, each
     * with particles. Any other block type, or null, returns false and changes nothing.
     */
    public boolean tryCollectCream()
    {
        boolean result = false;

        if( blockType == BlockType.doubleCream )
        {
            result = true;
            CandyBoard.spawnBlockParticles( this );
            this.blockType = BlockType.cream;
        }
        else if( blockType == BlockType.cream )
        {
            result = true;
            CandyBoard.spawnBlockParticles( this );
            this.blockType = null;
        }
        return result;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    @Override
    public void draw( SpriteBatch batch, float parentAlpha )
    {
        // Bright cells draw without the shared shader unless the scene is dimmed; the shader is
        // put back with percent 0.4 at the end of draw.
        if( lightMode == Brightness.bright && !ShaderHelper.dimmed )
            batch.setShader( null );

        // A dead block tile or a locked cell (a hole) skips the grid and highlight, but the cream
        // layer below is still drawn.
        if( tile == null || tile.getFruitType() != BlockType.deadBlock )
            if( !locked )
            {
                batch.draw( gridRegion, getX(), getY() );

                // Only the overlay takes the glow alpha; the colour is reset right after, so later
                // draws are not faded.
                batch.setColor( getColor().r, getColor().g, getColor().b, glow * parentAlpha );

                // The overlay is drawn 8 left of the cell and scaled about its centre by the
                // cell's scale.
                if( highlighted || fadingIn )
                    batch.draw( preGridRegion, getX() - 8, getY(), preGridRegion.getRegionWidth() / 2, preGridRegion.getRegionHeight() / 2, preGridRegion.getRegionWidth(), preGridRegion.getRegionHeight(), getScaleX(), getScaleY(), 0 );

                batch.setColor( GameFlags.colorBits );
            }

        if( blockType == BlockType.cream )
            batch.draw( creamRegion, getX(), getY() );
        else if( blockType == BlockType.doubleCream )
            batch.draw( doubleCreamRegion, getX(), getY() );

        if( lightMode == Brightness.bright && !ShaderHelper.dimmed )
        {
            batch.setShader( ShaderHelper.getShader() );
            ShaderHelper.getShader().setUniformf( "percent", 0.4f );
        }
    }

    @Override
    public String toString()
    {
        // Debug form: [row-index], then the tile's type, hash and position when a tile is present.
        return "[" + column.getRow() + "-" + index + "]" + ( tile == null ? "" : tile.getFruitType() + "_" + tile.hashCode() + ":" + tile.getX() + "," + tile.getY() );
    }
}
