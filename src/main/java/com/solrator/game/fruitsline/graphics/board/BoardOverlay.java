/*
 * HUD layer over the whole 480 by 800 screen. It holds the goal, limit, star and score panels and
 * three buttons. The constructor builds and adds the children, but the border textures and the
 * panel contents come from bindBoard, which must run before the first draw. updatePanels later
 * refreshes the panels that follow the goal. draw paints the top background and two labels first,
 * so the children appear over them.
 */
package com.solrator.game.fruitsline.graphics.board;

import com.solrator.game.fruitsline.model.ItemType;
import com.solrator.game.fruitsline.audio.AtlasManager;
import com.solrator.game.fruitsline.audio.GameFlags;
import com.solrator.game.fruitsline.graphics.actors2.ChangeButton;
import com.solrator.game.fruitsline.graphics.actors2.MagicButton;
import com.solrator.game.fruitsline.graphics.actors2.ToggleButton;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.hud.BossHealthBar;
import com.solrator.game.fruitsline.graphics.hud.NumberDisplay;
import com.solrator.game.fruitsline.graphics.hud.StarProgressBar;
import com.solrator.game.fruitsline.graphics.hud.LimitTip;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class BoardOverlay extends Group
{
    private GameScreen scene;

    private TextureRegion scoreLabel;
    private TextureRegion topBackground;
    private TextureRegion targetLabel;

    private BossHealthBar goalPanel;
    private StarProgressBar starPanel;
    private LimitTip limitTip;
    private NumberDisplay scorePanel;

    private ToggleButton itemButton;
    private MagicButton magicButton;
    private ChangeButton changeButton;

    /**
     * The order of the addActor calls sets the drawing order: the limit tip is drawn first and the
     * change button last.
     */
    public BoardOverlay( GameScreen gameScreen )
    {
        this.scene = gameScreen;

        setBounds( 0, 0, 480, 800 );
        setTransform( false );

        this.limitTip = new LimitTip();
        this.starPanel = new StarProgressBar( this );
        this.goalPanel = new BossHealthBar();
        this.scorePanel = new NumberDisplay( gameScreen );
        this.itemButton = new ToggleButton( gameScreen, 230, 70 );
        this.magicButton = new MagicButton( gameScreen, 10, 70 );
        this.changeButton = new ChangeButton( gameScreen, 120, 70 );

        // childrenOnly lets taps reach the buttons while the group itself takes no input.
        setTouchable( Touchable.childrenOnly );
        addActor( limitTip );
        addActor( starPanel );
        addActor( goalPanel );
        addActor( scorePanel );
        addActor( itemButton );
        addActor( magicButton );
        addActor( changeButton );
    }

    public GameScreen getScene()
    {
        return scene;
    }

    /**
     * Loads the background and label regions that draw needs and points the goal and limit panels
     * at the board's current goal; the score display is reset for the new board.
     */
    public void bindBoard( GameBoard board )
    {
        this.scoreLabel = AtlasManager.findBorderRegion( "score" );
        this.topBackground = AtlasManager.findBorderRegion( "topscene" );
        this.targetLabel = AtlasManager.findBorderRegion( "target" );

        this.goalPanel.setGoal( board.getScoreState() );
        this.limitTip.setTipFor( board.getScoreState() );
        this.starPanel.loadRegions();
        this.scorePanel.reset();

        // Each button gets its image here, and the toggle button is also tied to item1.
        itemButton.setupToggle( AtlasManager.findBorderRegion( "item1" ), ItemType.item1 );
        magicButton.setImage( AtlasManager.findBorderRegion( "magic" ) );
        changeButton.setImage( AtlasManager.findBorderRegion( "change" ) );
    }

    public LimitTip getLimitTip()
    {
        return limitTip;
    }

    /**
     * Only the target and goal panels follow the score state. The star and score panels are
     * left as they are.
     */
    public void updatePanels( GameBoard board )
    {
        limitTip.setTipFor( board.getScoreState() );
        goalPanel.setGoal( board.getScoreState() );
    }

    public BossHealthBar getGoalPanel()
    {
        return goalPanel;
    }

    @Override
    public void draw( SpriteBatch batch, float parentAlpha )
    {
        // Resets the batch colour so a tint left by earlier actors does not carry into the HUD.
        batch.setColor( GameFlags.colorBits );

        batch.draw( topBackground, 0, 0 );
        batch.draw( targetLabel, 345, 765 );
        batch.draw( scoreLabel, 25, 765 );

        super.draw( batch, parentAlpha );
    }
}
