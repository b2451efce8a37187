package com.solrator.game.fruitsline.graphics.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

/**
 * One horizontal strip of maxColumn + 1 cells at y = row * 79 (row 3 gives 237). Every cell is
 * kept in cells, but only cells from minColumn up are added as children. Cells below minColumn are
 * therefore never drawn or touched.
 */
public class BoardColumn extends Group
{
    private GameBoard board;
    private Array<BoardCell> cells;
    private int row;

    public BoardColumn( GameBoard board, int row )
    {
        this.board = board;
        this.row = row;

        this.cells = new Array<BoardCell>( board.maxColumn + 1 );

        setSize( 480, 79 );
        setPosition( 0, row * 79 - row * 0 );
        setTouchable( Touchable.childrenOnly );
        setTransform( false );

        for( int i = 0; i < board.maxColumn + 1; i++ )
        {
            BoardCell cell = new BoardCell( this, i );
            cells.add( cell );

            if( i >= board.minColumn )
                addActor( cell );
        }
    }

    public Array<BoardCell> getTiles()
    {
        return cells;
    }

    public void setRow( int row )
    {
        this.row = row;
    }

    public GameBoard getBoard()
    {
        return board;
    }

    public int getRow()
    {
        return row;
    }
}
