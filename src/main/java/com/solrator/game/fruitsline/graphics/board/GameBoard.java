/*
 * Play field holding the board rows, the goal state and the input listener, and driving the end of
 * a level. build must run after the row and column limits are set and before the other methods,
 * since it creates every BoardColumn and the SelectionInputListener they use; setScoreState must
 * also come before act. Each frame act updates the goal and may end a timed level. showComplete
 * plays the completion banner and hands over to a BlastCheckAction, while refreshIfNeeded turns
 * the goal's remaining count into score and opens the level-complete dialog once a request flag is
 * set. dropColumns scrolls the field up two rows and feeds in pending rows.
 */
package com.solrator.game.fruitsline.graphics.board;

import android.app.Activity;

import com.solrator.game.fruitsline.model.Direction;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.audio.SoundManager;
import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.board.ShaderHelper;
import com.solrator.game.fruitsline.actions2.BlastCheckAction;
import com.solrator.game.fruitsline.ext.AdManager;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.ScoringPiece;
import com.solrator.game.fruitsline.graphics.interaction.SelectionInputListener;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.candy.Pudding;
import com.solrator.game.fruitsline.graphics.effects.CandyConnector;
import com.solrator.game.fruitsline.graphics.hud.PausableImage;
import com.solrator.game.fruitsline.scoring.Goal;
import com.solrator.game.fruitsline.stages.FinalStage;
import com.solrator.game.fruitsline.stages.StageManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class GameBoard extends Group
{
    /**
     * Either flag makes the next refreshIfNeeded end the level; that call clears both.
     */
    public boolean shuffleRequested = false;
    public boolean refreshRequested = false;

    public boolean donuts;
    public boolean genSpecial;
    public boolean genColor;
    public boolean randomCandies;

    public boolean finished = false;

    /**
     * The defaults give rows 0 to 9 and cells 0 to 7. processTiles, resolveTiles and
     * refreshIfNeeded visit only cells inside these bounds, and BoardColumn reads minColumn and
     * maxColumn when build creates the rows.
     */
    public int maxRow = 9, minRow = 0;
    public int minColumn = 0, maxColumn = 7;
    public int candyKindCount;

    private GameScreen scene;
    public int levelIndex;

    private Goal scoreState;
    private Array<BoardColumn> columns;
    private Array<BoardColumn> pendingColumns;
    private SelectionInputListener touchHandler;

    private FinalStage finalStage;
    private StageManager controller;

    public GameBoard( GameScreen scene )
    {
        this.scene = scene;
    }

    /**
     * Resets the fall state of every tile in bounds. A tile whose fruit type code is negative is
     * cast to ScoringPiece and unlocked, so such codes must only belong to ScoringPiece tiles.
     */
    public void processTiles()
    {
        for( int i = minRow; i <= maxRow; i++ )
        {
            Array row = columns.get( i ).getTiles();

            for( int j = minColumn; j <= maxColumn; j++ )
            {
                BoardCell cell = (BoardCell)row.get( j );

                if( cell.getTile() != null )
                {
                    cell.getTile().resetFall();

                    if( cell.getTile().getFruitType().getCode() < 0 )
                    {
                        ( (ScoringPiece)cell.getTile() ).unlock();
                    }
                }
            }
        }

    }

    public void setScoreState( Goal goal )
    {
        this.scoreState = goal;
    }

    public void setFinalStage( FinalStage finalStage )
    {
        this.finalStage = finalStage;
    }

    public void setController( StageManager controller )
    {
        this.controller = controller;
    }

    /**
     * row picks the BoardColumn and column picks the cell in it; the tile is linked to the cell
     * before onMove reports its new coordinates.
     */
    public void placeTile( FruitActor tile, int row, int column )
    {
        BoardColumn columnRef = this.columns.get( row );
        Array cells = columnRef.getTiles();

        BoardCell cell = (BoardCell)cells.get( column );
        cell.setTile( tile );
        tile.onMove( row, column );
    }

    public void spawnBeam( FruitActor fruit, Direction dir )
    {
        scene.particleLayer.addBeam( fruit, dir );
    }

    public void setPendingColumns( Array<BoardColumn> pendingColumns )
    {
        this.pendingColumns = pendingColumns;
    }

    /**
     * Child actions stop while a popup is open or the flags are locked. The goal also
     * stops updating while animating or once finished. A completed timed goal either hands input
     * back or shows completion; finished keeps that from repeating.
     */
    @Override
    public void act( float delta )
    {
        if( !ShaderHelper.dimmed && !GameFlags.locked )
            super.act( delta );

        if( !finished && !ShaderHelper.dimmed && !GameFlags.locked && !GameFlags.animating )
        {
            scoreState.update( delta );

            if( scoreState.getKind() == GoalType.scoreTime )
            {
                if( scoreState.isComplete() && !finished )
                {
                    if( !scoreState.isReached() )
                    {
                        touchHandler.lock();

                        CandyBoard.clearSelection( this );

                        scene.getContinuePanel().show();
                    }
                    else
                        showComplete();
                }
            }
        }
    }

    /**
     * Walks every stored row and cell, including those outside the min and max bounds.
     */
    public void clearHighlights()
    {
        for( Object col : columns )
        {
            for( Object cell : ( (BoardColumn)col ).getTiles() )
                ( (BoardCell)cell ).setHighlighted( false );
        }
    }

    /**
     * Two passes: every cell's glow is reset before any tile settles, and only tiles that are both
     * bouncing and falling get onSettle.
     */
    public void resolveTiles()
    {
        for( int i = minRow; i <= maxRow; i++ )
        {
            Array cells = columns.get( i ).getTiles();

            for( int j = minColumn; j <= maxColumn; j++ )
                ( (BoardCell)cells.get( j ) ).reset();
        }

        for( int i = minRow; i <= maxRow; i++ )
        {
            Array cells = columns.get( i ).getTiles();

            for( int j = minColumn; j <= maxColumn; j++ )
            {
                BoardCell cell = (BoardCell)cells.get( j );
                if( cell.getTile() != null && cell.getTile().isBouncing() && cell.getTile().isFalling() )
                    cell.getTile().onSettle();
            }
        }
    }

    /**
     * Returns false and does nothing unless a refresh or shuffle was requested. Otherwise it stops
     * running actions, turns what is left of the goal into score, removes the scene overlays and
     * shows the level-complete dialog.
     */
    public boolean refreshIfNeeded()
    {
        boolean result = false;

        if( refreshRequested || shuffleRequested )
        {
            clearActions();

            // Only direct FruitActor children are cleared here; tiles held by cells are also
            // cleared in the loop below.
            for( Actor child : getChildren() )
            {
                if( child instanceof FruitActor )
                    child.clearActions();
            }

            if( scoreState.getRemaining() < 1000 )
            {
                int tileBonus = 0;

                // Refresh wins when both flags are set. With the default 10 rows, maxRow - minRow
                // - 2 is 7, so refresh gives 7 * 300 + 1000 = 3100 per negative-code tile and
                // shuffle gives 7 * 60 + 360 = 780, each scaled by GameFlags.scaleY.
                if( refreshRequested )
                    tileBonus = ( maxRow - minRow - 2 ) * 300 + 1000;
                else if( shuffleRequested )
                    tileBonus = ( ( maxRow - minRow - 2 ) * 60 )  + 360;

                for( int i = minRow; i <= maxRow; i++ )
                {
                    for( int j = minColumn; j <= maxColumn; j++ )
                    {
                        BoardColumn col = this.columns.get( i );
                        BoardCell cell = col.getTiles().get( j );

                        FruitActor tile = cell.getTile();
                        if( tile != null )
                        {
                            tile.clearActions();
                            if( tile.getFruitType().getCode() < 0 )
                                scoreState.advance( (int)( tileBonus * GameFlags.scaleY ) );
                        }
                    }
                }

                // With the default rows each remaining unit is worth 7 * 200 + 1300 = 2700 times
                // scaleY; remaining is then set to 0.
                scoreState.advance( (int)( GameFlags.scaleY * scoreState.getRemaining() * ( ( maxRow - minRow - 2 ) * 200 + 1300 ) ) );
                scoreState.setRemaining( 0 );
            }

            if( scene.overlayTop != null )
                scene.overlayTop.remove();
            if( scene.overlayBottom != null )
                scene.overlayBottom.remove();

            refreshRequested = false;
            shuffleRequested = false;

            // Progress is read before the first-mark top-up below, so the 100-coin bonus needs the
            // third mark reached by earned score, and only while the level's read count is 2 or
            // less.
            int currentProgress = scoreState.getProgress();

            if( scene.getGame().getLogic().readCount( levelIndex ) <= 2 )
                if( currentProgress >= scoreState.getThirdMark() )
                    GameFlags.coinStock.add( 100 );

            // Progress is raised to at least the first mark before the dialog shows.
            if( scoreState.getProgress() < scoreState.getFirstMark() )
                scoreState.advance( scoreState.getFirstMark() - scoreState.getProgress() );

            scene.getLevelCompleteDialog().show();

            // The ad is shown only when the app is an Android Activity.
            if( Gdx.app instanceof Activity )
                AdManager.showAd( (Activity)Gdx.app );

            result = true;
        }

        return result;
    }

    @Override
    public void draw( SpriteBatch batch, float parentAlpha )
    {
        // These shared per-frame flags are cleared once per board draw, before any child draws.
        Pudding.pulsed = false;
        FruitActor.animatedThisTick = false;

        batch.setColor( GameFlags.colorBits );
        // While the item, hint or change mode is active the board draws unshaded; the shader is
        // restored with percent 0.4 afterwards.
        if( GameFlags.item1Armed || GameFlags.hintShown || GameFlags.changeArmed )
            batch.setShader( null );

        super.draw( batch, parentAlpha );

        if( GameFlags.item1Armed || GameFlags.hintShown || GameFlags.changeArmed )
        {
            batch.setShader( ShaderHelper.getShader() );
            ShaderHelper.getShader().setUniformf( "percent", 0.4f );
        }
    }

    public Array<BoardColumn> getPendingColumns()
    {
        return pendingColumns;
    }

    public GameScreen getScene()
    {
        return scene;
    }

    public SelectionInputListener getTouchHandler()
    {
        return touchHandler;
    }

    public Array<BoardColumn> getColumns()
    {
        return columns;
    }

    public Goal getScoreState()
    {
        return scoreState;
    }

    public void advanceController()
    {
        if( controller != null )
            controller.advance();
    }

    public void notifyFinish()
    {
        if( controller != null )
            controller.checkCompletion();

        if( finalStage != null )
            finalStage.checkCompletion();
    }

    public void endController()
    {
        if( controller != null )
            controller.end();
    }

    public void notifyUpdate()
    {
        if( controller != null )
            controller.reset();
    }

    /**
     * Every row from 0 to maxRow is created, but only rows from minRow up are added, in descending
     * order, so row 0 is drawn last and on top. The connector is added after all rows so it draws
     * over them. The board is 480 by 439 at y 155.
     */
    public void build()
    {
        columns = new Array<BoardColumn>( maxRow + 1 );
        setTransform( false );
        setSize( 480, 439 );
        setPosition( 0, 155 );

        this.touchHandler = new SelectionInputListener( this );
        this.addListener( touchHandler );

        for( int i = 0; i <= maxRow; i++ )
        {
            BoardColumn column = new BoardColumn( this, i );
            columns.add( column );
        }

        for( int i = maxRow; i >= 0; i-- )
        {
            if( i >= minRow )
                addActor( columns.get( i ) );
        }

        addActor( new CandyConnector() );
    }

    /**
     * With no controller the board counts as idle.
     */
    public boolean isIdle()
    {
        return controller != null ? controller.isDone() : true;
    }

    /**
     * Returns true at once when no pending rows wait. Otherwise it locks input, starts the shift
     * animations and returns false; it takes two pending rows, so at least two must be queued.
     */
    public boolean dropColumns()
    {
        boolean result = false;

        if( pendingColumns == null || pendingColumns.size == 0 )
            result = true;
        else
        {
            touchHandler.lock();

            for( Object col : columns )
            {
                for( Object cell : ( (BoardColumn)col ).getTiles() )
                {
                    if( ( (BoardCell)cell ).getTile() != null )
                    {
                        // Rows are checked here, before the renumbering below. With maxRow 9, rows
                        // 8 and 9 slide up 158 and are removed with their tiles while the rest
                        // only move; tiles are moved to the row's new y alongside their rows.
                        if( ( (BoardColumn)col ).getRow() >= maxRow - 1 )
                            ( (BoardCell)cell ).getTile().addAction( Actions.sequence( Actions.moveTo( ( (BoardCell)cell ).getX(), ( (BoardColumn)col ).getY() + 79 * 2, 0.5f, Interpolation.circleOut ), Actions.removeActor() ) );
                        else
                            ( (BoardCell)cell ).getTile().addAction( Actions.moveTo( ( (BoardCell)cell ).getX(), ( (BoardColumn)col ).getY() + 79 * 2, 0.5f, Interpolation.circleOut ) );
                    }
                }

                if( ( (BoardColumn)col ).getRow() >= maxRow - 1 )
                    ( (BoardColumn)col ).addAction( Actions.sequence( Actions.moveTo( 0, ( (BoardColumn)col ).getY() + 79 * 2, 0.5f, Interpolation.circleOut ), Actions.removeActor() ) );
                else
                    ( (BoardColumn)col ).addAction( Actions.moveTo( 0, ( (BoardColumn)col ).getY() + 79 * 2, 0.5f, Interpolation.circleOut ) );
            }

            // Descending order reads each source before it is overwritten: with rows 0 to 9, slot
            // 9 takes old row 7, and so on down to slot 2 taking old row 0.
            for( int i = maxRow; i > minRow + 1; i-- )
            {
                BoardColumn shifted = columns.get( i - 2 );    // maintain the columns array
                shifted.setRow( i );
                columns.set( i, shifted );
            }

            // The first pending row becomes row minRow + 1 in slot 1 and slides from y -79 to 79;
            // addActorAt(0) puts it beneath the existing rows.
            BoardColumn col = pendingColumns.removeIndex( 0 );
            col.setPosition( 0, -79 );
            col.setRow( minRow + 1 );
            columns.set( 1, col );
            addActorAt( 0, col );
            col.addAction( Actions.moveTo( 0, 79, 0.5f, Interpolation.circleOut ) );
            for( Object obj : col.getTiles() )
            {
                BoardCell cell = (BoardCell)obj;

                if( cell.getTile() != null )
                {
                    cell.getTile().setPosition( cell.getX(), -79 );
                    cell.getTile().addAction( Actions.moveTo( cell.getX(), 79, 0.5f, Interpolation.circleOut ) );
                }
            }

            // The second pending row becomes row minRow in slot 0 and slides from -158 to 0.
            col = pendingColumns.removeIndex( 0 );
            col.setPosition( 0, -79 * 2 );
            col.setRow( minRow );
            columns.set( 0, col );
            addActorAt( 0, col );
            col.addAction( Actions.moveTo( 0, 0, 0.5f, Interpolation.circleOut ) );
            for( Object obj : col.getTiles() )
            {
                BoardCell cell = (BoardCell)obj;

                if( cell.getTile() != null )
                {
                    cell.getTile().setPosition( cell.getX(), -79 * 2 );
                    cell.getTile().addAction( Actions.moveTo( cell.getX(), 0, 0.5f, Interpolation.circleOut ) );
                }
            }

            // The 0.7 s delay outlasts the 0.5 s slides; animations are then rescheduled with the
            // next check skipped.
            addAction( Actions.delay( 0.7f, Actions.run( new Runnable()
            {
                @Override
                public void run()
                {
                    CandyBoard.animations.clear();
                    CandyBoard.skipNextCheck = true;
                    CandyBoard.scheduleAnimations( GameBoard.this );
                }
            } ) ) );
        }

        return result;
    }

    /**
     * The finished flag makes this run at most once per board.
     */
    public void showComplete()
    {
        if( !finished )
        {
            finished = true;

            // Each selected tile gets bounce(false) and has its marks and fall state reset, and
            // ScoringPiece tiles are unlocked, so the selection stack ends empty.
            while( !CandyBoard.selectionStack.isEmpty() )
            {
                FruitActor tile = CandyBoard.selectionStack.pop();
                tile.bounce( false );
                tile.resetMarks();
                tile.resetFall();
                if( tile instanceof ScoringPiece )
                {
                    ( (ScoringPiece)tile ).unlock();
                }
            }

            clearHighlights();

            PausableImage complete = new PausableImage( AtlasManager.findBorderRegion( "complete" ) );
            complete.setPosition( ( 480 - complete.getWidth() ) / 2, 370 );
            complete.getColor().a = 0;
            complete.setScale( 0 );

            // The banner is inserted just before the step counter HUD so it draws beneath it, and
            // it is stored as overlayTop so refreshIfNeeded can remove it.
            Group root = getScene().getStage().getRoot();
            root.addActorBefore( scene.getStepCounterHud(), complete );

            // Timeline: 0.4 s growing to 0.9, 0.8 s to 1.1, then 0.5 s fading out while scaling to
            // 3 before removal, 1.7 s in all, the same as the BlastCheckAction delay below.
            complete.addAction( Actions.sequence( Actions.parallel( Actions.fadeIn( 0.3f ), Actions.scaleTo( 0.9f, 0.9f, 0.4f ) ),
            Actions.scaleTo( 1.1f, 1.1f, 0.8f ), Actions.delay( 0.0f, Actions.sequence( Actions.parallel( Actions.fadeOut( 0.3f ), Actions.scaleTo( 3, 3, 0.5f ) ), Actions.removeActor() ) ) ) );

            scene.overlayTop = complete;

            addAction( Actions.delay( 0.3f, Actions.run( new Runnable()
            {
                @Override
                public void run()
                {
                    SoundManager.playComplete();
                }
            } ) ) );

            // Input stays locked from here while the BlastCheckAction waits 1.7 s to take over.
            touchHandler.lock();

            addAction( Actions.delay( 1.7f, new BlastCheckAction( this ) ) );
        }
    }
}
