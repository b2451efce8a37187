/*
 * Builds a playable GameBoard for a level number from an XML configuration read from internal
 * files at cfg/config<level>.bin, which is passed through ConfigDecoder.decode before parsing.
 * loadLevel copies board-wide settings from the root element and builds the board. It then fills
 * the board in a fixed order: blocks, the goal, extra rows queued for later, and tutorial steps.
 * createBlock is shared by loadBlocks and loadExtras and maps a block type name to an actor,
 * rolling a colour with CandyBoard.random for the types that have no fixed colour. Any exception
 * during loading is caught in loadLevel, so a broken file yields null or a board that may be only
 * partly filled.
 */
package com.solrator.game.fruitsline.audio;

import com.solrator.game.fruitsline.board.CandyBoard;
import com.solrator.game.fruitsline.audio.board.ConfigDecoder;
import com.solrator.game.fruitsline.graphics.screens.GameScreen;
import com.solrator.game.fruitsline.graphics.board.BoardCell;
import com.solrator.game.fruitsline.graphics.board.BoardColumn;
import com.solrator.game.fruitsline.graphics.board.GameBoard;
import com.solrator.game.fruitsline.graphics.actors.FruitActor;
import com.solrator.game.fruitsline.graphics.actors.PooledActor;
import com.solrator.game.fruitsline.graphics.boss.CountdownBoss;
import com.solrator.game.fruitsline.graphics.boss.FifthBoss;
import com.solrator.game.fruitsline.graphics.boss.FirstBoss;
import com.solrator.game.fruitsline.graphics.boss.FourthBoss;
import com.solrator.game.fruitsline.graphics.boss.NeighborBoss;
import com.solrator.game.fruitsline.graphics.boss.SecondBoss;
import com.solrator.game.fruitsline.graphics.boss.SpreadingBoss;
import com.solrator.game.fruitsline.graphics.boss.ThirdBoss;
import com.solrator.game.fruitsline.graphics.candy.BlueCandy;
import com.solrator.game.fruitsline.graphics.candy.BlueRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.BlueSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.BlueTrap;
import com.solrator.game.fruitsline.graphics.candy.ChockCandy;
import com.solrator.game.fruitsline.graphics.candy.ColorTrap;
import com.solrator.game.fruitsline.graphics.candy.ColorCandy;
import com.solrator.game.fruitsline.graphics.candy.DeadBlockCandy;
import com.solrator.game.fruitsline.graphics.candy.DonutCandy;
import com.solrator.game.fruitsline.graphics.candy.DoubleChockCandy;
import com.solrator.game.fruitsline.graphics.candy.DropCakeCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.GreenTrap;
import com.solrator.game.fruitsline.graphics.candy.Nut;
import com.solrator.game.fruitsline.graphics.candy.PinkCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.PinkTrap;
import com.solrator.game.fruitsline.graphics.candy.Pudding;
import com.solrator.game.fruitsline.graphics.candy.PuddingMachine;
import com.solrator.game.fruitsline.graphics.candy.RedCandy;
import com.solrator.game.fruitsline.graphics.candy.RedRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.RedSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.RedTrap;
import com.solrator.game.fruitsline.graphics.candy.Stone;
import com.solrator.game.fruitsline.graphics.candy.YellowCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowRandomCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowSpecialCandy;
import com.solrator.game.fruitsline.graphics.candy.YellowTrap;
import com.solrator.game.fruitsline.model.BlockType;
import com.solrator.game.fruitsline.model.GoalType;
import com.solrator.game.fruitsline.scoring.BossGoal;
import com.solrator.game.fruitsline.scoring.BlockClearGoal;
import com.solrator.game.fruitsline.scoring.CandyCountGoal;
import com.solrator.game.fruitsline.scoring.CandyLengthGoal;
import com.solrator.game.fruitsline.scoring.CandySequenceGoal;
import com.solrator.game.fruitsline.scoring.DropGoal;
import com.solrator.game.fruitsline.scoring.Goal;
import com.solrator.game.fruitsline.scoring.ScoreStepGoal;
import com.solrator.game.fruitsline.scoring.ScoreTimeGoal;
import com.solrator.game.fruitsline.scoring.SpecialCandyGoal;
import com.solrator.game.fruitsline.scoring.TotalCandyGoal;
import com.solrator.game.fruitsline.scoring.TrapGoal;
import com.solrator.game.fruitsline.stages.ShowBossTargetStep;
import com.solrator.game.fruitsline.stages.FinalStage;
import com.solrator.game.fruitsline.stages.ShowTargetStep;
import com.solrator.game.fruitsline.stages.ShowLimitStep;
import com.solrator.game.fruitsline.stages.TutorialStep;
import com.solrator.game.fruitsline.stages.StageDialog;
import com.solrator.game.fruitsline.stages.StageManager;
import com.solrator.game.fruitsline.stages.ShowRoleStep;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields; each call reads the XML element it is given and writes
 * into the GameBoard passed in.
 */
public class LevelLoader {
	/**
	 * Turns one study element into a StageManager, or a FinalStage when asFinalStage is true, with
	 * one entry per step element in document order. A null element yields null, which is what
	 * loadStudies stores when a level has no study.
	 */
	private static StageManager parseStudy(XmlReader.Element root,GameBoard board,boolean asFinalStage){
		if(root!=null){
			StageManager sm = null;			
			List<TutorialStep>stages=new ArrayList<TutorialStep>();
			Array<Element>steps=root.getChildByName("stepList").getChildrenByName("step");
			// asFinalStage builds a FinalStage, which loadStudies relies on when it casts the
			// result.
			if(!asFinalStage)sm=new StageManager(board);
			else sm=new FinalStage(board);
			for(Element step : steps){
				List<BoardCell>cells = new ArrayList<BoardCell>();
				List<Vector2>blocks = new ArrayList<Vector2>();
				StageDialog dialog = null;
				// A dialog is made only when the step has a msg attribute; x and y default to 30
				// and 130 when absent and are read as ints before widening to float.
				if(step.getAttributes().containsKey("msg")){
					String msg = step.getAttribute("msg");
					float posX = step.getInt("x",30);
					float posY = (float)step.getInt("y",130);
					dialog = new StageDialog(msg,posX,posY);
				}
				// An unknown step type leaves no stage for this step
				TutorialStep stage = null;
				if(!step.getAttributes().containsKey("type"))stage=new TutorialStep(sm,dialog, cells,blocks);  
				else if(step.getAttribute("type").equals("showLimit"))stage=new ShowLimitStep(sm,dialog, cells,blocks);
				else if(step.getAttribute("type").equals("showTarget"))stage=new ShowTargetStep(sm,dialog, cells,blocks);
				else if(step.getAttribute("type").equals("showBossTarget"))stage=new ShowBossTargetStep(sm,dialog, cells,blocks);
				else if(step.getAttribute("type").equals("showRole"))stage=new ShowRoleStep(sm,dialog, cells,blocks);
				
				Element gridList =step.getChildByName("grids");
				if(gridList!=null){
					for(Element grid : gridList.getChildrenByName("grid")){
						// A grid's row picks the column from board.getColumns() and its col picks
						// the cell within that column, the same indexing loadBlocks uses.
						int row = grid.getIntAttribute("row");
						int col = grid.getIntAttribute("col");
						cells.add(board.getColumns().get(row).getTiles().get(col));
					}
				}
				Element pointList =step.getChildByName("points");
				if(pointList!=null){
					for(Element point : pointList.getChildrenByName("point")){
						// Points are stored as Vector2(x, y), so the x attribute is the column and
						// y the row, the reverse of the grid attribute order above.
						int col = point.getIntAttribute("x");
						int row =point.getIntAttribute("y");
						blocks.add(new Vector2(col,row));
					}
				}
				stages.add(stage);
			}
			sm.setStages(stages);
			return sm;
		}
		return null;
	}
	/**
	 * Maps the type name of a block element to an actor. BlockType.valueOf throws
	 * IllegalArgumentException for a name that is not a constant, and that exception reaches the
	 * catch in loadLevel.
	 */
	private static FruitActor createBlock(Element grid,GameBoard board){
		BlockType type =BlockType.valueOf(grid.get("type"));
		FruitActor tile = null;
		switch (type) {
		case pudding:
			tile=new Pudding();
			break;
		case puddingMachine:
			tile=new PuddingMachine();
			break;
		case stone:
			// Stone reads life, defaulting to 1, and genCreamType, defaulting to 0, from the
			// element.
			tile=new Stone(grid.getInt("life",1),grid.getInt("genCreamType",0));
			break;
		case chock:
			// Chock types wrap a freshly rolled candy from CandyBoard.createRandomCandy, so their
			// inner colour also depends on candyKindCount.
			tile=new ChockCandy(CandyBoard.createRandomCandy(board));
			break;
		
		case doubleChock:
			tile=new DoubleChockCandy(CandyBoard.createRandomCandy(board));
			break;
		case deadBlock:
			tile = new DeadBlockCandy();
			break;
		case greenSpecialCandy:
			tile = new GreenSpecialCandy();
			break;
		case blueSpecialCandy:
			tile = new BlueSpecialCandy();
			break;
		case redSpecialCandy:
			tile = new RedSpecialCandy();
			break;
		case yellowSpecialCandy:
			tile = new YellowSpecialCandy();
			break;
		case pinkSpecialCandy:
			tile = new PinkSpecialCandy();
			break;
		case greenRandomCandy:
			tile = new GreenRandomCandy();
			break;
		case blueRandomCandy:
			tile = new BlueRandomCandy();
			break;
		case redRandomCandy:
			tile = new RedRandomCandy();
			break;
		case yellowRandomCandy:
			tile = new YellowRandomCandy();
			break;
		case pinkRandomCandy:
			tile = new PinkRandomCandy();
			break;
		case dropCake:
			// dropCake looks up its texture region by the name in the element's texture value and
			// is given its own block type.
			tile =new DropCakeCandy(AtlasManager.findGameRegion(grid.get("texture")),type);
			break;
		case blueCandy:
			// Plain colour candies are obtained from the actor pool instead of being built with
			// new; the nut cases below also take their inner candy from the pool.
			tile =PooledActor.obtain (BlueCandy.class);
			break;
		case redCandy:
			tile =PooledActor.obtain (RedCandy.class);
			break;
		case pinkCandy:
			tile =PooledActor.obtain (PinkCandy.class);
			break;
		case greenCandy:
			tile =PooledActor.obtain (GreenCandy.class);
			break;
		case yellowCandy:
			tile =PooledActor.obtain (YellowCandy.class);
			break;
		case nut:
			// The roll runs from 0 to candyKindCount-1, where candyKindCount is candyKindNum and defaults
			// to 5. Only rolls 0 to 4 name a colour. Any other roll leaves tile null, and
			// loadBlocks then places nothing.
			switch (CandyBoard.random.nextInt(board.candyKindCount)) {
			case 0:		
				tile =new Nut(PooledActor.obtain (RedCandy.class),BlockType.redNut);
				break;
			case 1:
				tile =new Nut(PooledActor.obtain (YellowCandy.class),BlockType.yellowNut);
				break;
			case 2:
				tile =new Nut(PooledActor.obtain (GreenCandy.class),BlockType.greenNut);
				break;
			case 3:
				tile =new Nut(PooledActor.obtain (BlueCandy.class),BlockType.blueNut);
				break;
			case 4:
				tile =new Nut(PooledActor.obtain (PinkCandy.class),BlockType.pinkNut);
				break;
			}
			break;
		case random:
			
			// Same roll as for nut: with candyKindCount 3, only red, yellow and green random
			// candies can appear, and with 7, rolls 5 and 6 leave tile null. nextInt throws
			// IllegalArgumentException when candyKindCount is 0 or less, which loadLevel catches.
			switch (CandyBoard.random.nextInt(board.candyKindCount)) {
			case 0:		
				tile =new RedRandomCandy ();
				break;
			case 1:
				tile =new YellowRandomCandy ();
				break;
			case 2:
				tile =new GreenRandomCandy ();
				break;
			case 3:
				tile =new BlueRandomCandy ();
				break;
			case 4:
				tile =new PinkRandomCandy ();
				break;
			}
			break;
		case donet:
			tile =new DonutCandy();
			break;
		case trap:
			// Picks one trap colour with the same roll. Every coloured trap reads life, defaulting
			// to 25, and moveable, defaulting to false.
			switch (CandyBoard.random.nextInt(board.candyKindCount)) {
			case 0:		
				tile =new RedTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
				break;
			case 1:
				tile =new YellowTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
				break;
			case 2:
				tile =new GreenTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
				break;
			case 3:
				tile =new BlueTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
				break;
			case 4:
				tile =new PinkTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
				break;
			}
			break;
		case allTrap:
			// ColorTrap is built without any colour roll and reads the same life and moveable
			// defaults.
			tile =new ColorTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
			break;
		case redNut:
		
			// Fixed-colour nuts pair a pooled candy of that colour with the matching nut type, the
			// same pairs the nut roll picks from.
			tile =new Nut(PooledActor.obtain (RedCandy.class),BlockType.redNut);
			break;
		case yellowNut:
		
			tile =new Nut(PooledActor.obtain (YellowCandy.class),BlockType.yellowNut);
			break;
		case blueNut:
		
			tile =new Nut(PooledActor.obtain (BlueCandy.class),BlockType.blueNut);
			break;
		case greenNut:
		
			tile =new Nut(PooledActor.obtain (GreenCandy.class),BlockType.greenNut);
			break;
		case pinkNut:

			tile =new Nut(PooledActor.obtain (PinkCandy.class),BlockType.pinkNut);
			break;
		case redTrap:
			tile =new RedTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
			break;
		case yellowTrap:
			tile =new YellowTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
			break;
		case blueTrap:
			tile =new BlueTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
			break;
		case greenTrap:
			tile =new GreenTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
			break;
		case pinkTrap:
			tile =new PinkTrap(grid.getInt("life",25),grid.getBoolean("moveable",false));
			break;
		case color:
			tile =new ColorCandy();
			break;
		// Each of boss1 to boss8 maps to one boss actor class.
		case boss1:
			tile = new FirstBoss();
			break;
		case boss2:
			tile = new SecondBoss();
			break;
		case boss3:
			tile = new ThirdBoss();
			break;
		case boss4:
			tile = new FourthBoss();
			break;
		case boss5:
			tile = new FifthBoss();
			break;
		case boss6:
			tile = new SpreadingBoss();
			break;
		case boss7:
			tile = new NeighborBoss();
			break;
		case boss8:
			tile = new CountdownBoss();
			break;
		// Any type without a case, including cream, doubleCream and empty, gives null, which both
		// callers treat as nothing to place.
		default:
			break;
				
		}
		return tile;
	}
	/**
	 * Returns null only if reading, decoding or parsing fails before the GameBoard is created. A
	 * later failure returns the board with only the steps that had already finished.
	 */
	public static GameBoard loadLevel(GameScreen screen,int level){
		GameBoard board = null;
		try {
			final XmlReader.Element root = new XmlReader().parse(ConfigDecoder.decode(Gdx.files.internal("cfg/config"+level+".bin")));
			board = new GameBoard(screen);
			// Defaults when a value is absent: 5 candy kinds, logical columns 0 to 7 and rows 0 to
			// 9, random and donet false, and genSpecial and genColor true. candyKindCount is set
			// before loadBlocks because createBlock's colour rolls read it.
			board.candyKindCount=root.getInt("candyKindNum",5);
			board.minColumn=root.getInt("logicLeftColNo",0);
			board.maxColumn=root.getInt("logicRightColNo",7);
			board.minRow=root.getInt("logicBottomRowNo",0);
			board.maxRow=root.getInt("logicTopRowNo",9);
			board.randomCandies=root.getBoolean("random",false);
			board.donuts = root.getBoolean("donet",false);
			board.genSpecial=root.getBoolean("genSpecial",true);
			board.genColor=root.getBoolean("genColor",true);
			board.levelIndex=level;
			board.build();
			// The four loaders run after build and in this order. They share one try block, so a
			// failure in one skips all the later ones.
			loadBlocks(root,board);
			loadTarget( root, board);
			loadExtras(root,board);
			loadStudies(root,board);
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the caller cannot tell a partial load
			// from a full one through exceptions.
			e.printStackTrace();
		}
		return board;
	}
	/**
	 * Applies each block element of the blocks element to the built board, using row to select a
	 * column and col to select a cell in it. A missing blocks element throws NullPointerException,
	 * which loadLevel catches.
	 */
	private static void loadBlocks(Element root,GameBoard board){
		Array<Element> blocks = root.getChildByName("blocks").getChildrenByName("block");
		for(Element grid : blocks){	
			BlockType type =BlockType.valueOf(grid.get("type"));
			// cream and doubleCream only set the cell's block type, and empty locks the cell. None
			// of these places an actor, so they never reach createBlock.
			if (type == BlockType.cream){
				board.getColumns().get(grid.getInt("row")).getTiles().get(grid.getInt("col")).setBlockType(BlockType.cream);
			}else if(type == BlockType.doubleCream){
				board.getColumns().get(grid.getInt("row")).getTiles().get(grid.getInt("col")).setBlockType(BlockType.doubleCream);
			}else if(type ==BlockType.empty){
				board.getColumns().get(grid.getInt("row")).getTiles().get(grid.getInt("col")).setLocked(true);
			}
			else {
				FruitActor tile=createBlock(grid,board);
				if(tile!=null){
					// Actors placed from the level file are flagged before placeTile. A null from
					// createBlock, such as an out-of-range colour roll, places nothing.
					tile.setFlagged(true);
					board.placeTile(tile,grid.getInt("row"), grid.getInt("col"));
				}
			}
		}
	}
	/**
	 * Builds the optional extra rows as BoardColumn objects that are handed over with
	 * setPendingColumns instead of being placed on the board. Without an extras element, nothing
	 * is set.
	 */
	private static void loadExtras(Element root,GameBoard board){
		Array<BoardColumn>extras = new Array<BoardColumn>();
		// Extra rows are numbered -1, -2, ...
		int rowNumber = -1;
		if(root.getChildByName("extras")!=null){
			for(Element rowElement : root.getChildByName("extras").getChildrenByName("row")){
				// rowNumber-- passes the current number and then lowers it, so the first row gets
				// -1 and the third gets -3.
				BoardColumn col = new BoardColumn(board, rowNumber--);
				for(Element grid : rowElement.getChildrenByName("block")){
					BlockType type =BlockType.valueOf(grid.get("type"));
					if (type == BlockType.cream){
						col.getTiles().get(grid.getInt("col")).setBlockType(BlockType.cream);
					}else if(type == BlockType.doubleCream){
						col.getTiles().get(grid.getInt("col")).setBlockType(BlockType.doubleCream);
					}else  if(type ==BlockType.empty){
						col.getTiles().get(grid.getInt("col")).setLocked(true);
					}	
					else {
						// Unlike loadBlocks, the actor goes straight into the cell with setTile
						// and is positioned at the x from tile.getCell() and at the row's y.
						FruitActor tile=createBlock(grid,board);
						if(tile!=null){
							col.getTiles().get(grid.getInt("col")).setTile(tile);
							tile.setPosition(tile.getCell().getX(), col.getY());
						}
					}
				}
				// Fill the remaining open cells with random candies
				Array<BoardCell> cells = col.getTiles();
				// Only columns minColumn to maxColumn are filled, skipping locked cells and cells
				// that already hold an actor. With the defaults 0 and 7, that covers up to eight
				// cells per row.
				for(int i=board.minColumn;i<=board.maxColumn;i++){
					BoardCell cell = cells.get(i);
					if(!cell.isLocked()){
						if(cell.getTile()==null){
							FruitActor candy = CandyBoard.createRandomCandy(board);
							cell.setTile(candy);
							candy.setPosition(cell.getX(),col.getY());
						}
					}
				}
				extras.add(col);
			}
			board.setPendingColumns(extras);
		}
	}
	/**
	 * The first study element becomes the board's controller, or null when there is none. A second
	 * becomes the final stage, and any further study elements are ignored.
	 */
	private static void loadStudies(Element element,GameBoard board){
		Array<Element> studies = element.getChildrenByName("study");
		board.setController(parseStudy(element.getChildByName("study"),board,false));
		// A second study element, if present, is parsed with asFinalStage set to true, so it yields a
		// FinalStage and the cast holds.
		if(studies.size>1)board.setFinalStage((FinalStage)parseStudy(studies.get(1),board,true));
	}
	/**
	 * Builds the single Goal named by the type of the target element, then sets its star marks,
	 * start value and duration before storing it with setScoreState.
	 */
	private static void loadTarget(Element root,GameBoard board){
		Element element = root.getChildByName("target");
		GoalType type=GoalType.valueOf(element.get("type"));
		Goal goal = null;
		switch (type) {
		case scoreStep:
			goal = new ScoreStepGoal(board, element.getFloat("goal"));
			break;
		case scoreTime:
			goal = new ScoreTimeGoal(board, element.getFloat("goal"));
			break;
		case dropStep:
			List<BlockType>dropTypes = new ArrayList<BlockType>();
			for(Element block : element.getChildrenByName("dropType")){
				// Each dropType child's text is read as a BlockType name.
				dropTypes.add(BlockType.valueOf(block.getText()));
			}
			goal = new DropGoal(board, dropTypes);
			break;
		case eliminateBlockStep:
			goal = new BlockClearGoal(board);
			break;
		case genSpecialStep:
			// Keyed by type, so a repeated type keeps only its last count: redCandy 10 followed by
			// redCandy 5 leaves 5.
			Map<BlockType,Integer> limits = new HashMap<BlockType,Integer>();
			for(Element block : element.getChildrenByName("eliminateTarget")){
				limits.put(BlockType.valueOf(block.get("type")), Integer.parseInt(block.getText()));
			}
			goal = new SpecialCandyGoal(board, limits);
			break;
		case eliminateCandyStep:
			Map<BlockType,Integer> counts = new HashMap<BlockType,Integer>();
			for(Element block : element.getChildrenByName("eliminateTarget")){
				counts.put(BlockType.valueOf(block.get("type")), Integer.parseInt(block.getText()));
			}
			goal = new CandyCountGoal(board, counts);
			break;
		case eliminateCandyBySequenceStep:
			// A list keeps document order and repeats, so redCandy 10 followed by redCandy 5 stays
			// as two entries in that order; the same holds for the lengths list below.
			List<ObjectMap.Entry<BlockType, Integer>> entries = new ArrayList<ObjectMap.Entry<BlockType, Integer>>();
			for(Element block : element.getChildrenByName("eliminateTarget")){
				ObjectMap.Entry<BlockType, Integer> entry = new ObjectMap.Entry<BlockType, Integer>();
				entry.key = BlockType.valueOf(block.get("type"));
				entry.value = Integer.parseInt(block.getText());
				entries.add(entry);
			}
			goal = new CandySequenceGoal(board, entries);
			break;
		case eliminateCandyLengthStep:
			List<ObjectMap.Entry<BlockType, Integer>> lengths = new ArrayList<ObjectMap.Entry<BlockType, Integer>>();
			for(Element block : element.getChildrenByName("eliminateTarget")){
				ObjectMap.Entry<BlockType, Integer> entry = new ObjectMap.Entry<BlockType, Integer>();
				entry.key = BlockType.valueOf(block.get("type"));
				entry.value = Integer.parseInt(block.getText());
				lengths.add(entry);
			}
			goal = new CandyLengthGoal(board, lengths);
			break;
		case eliminateCandyTotalNumStep:
			// The total comes from the text of an eliminateNum child element, not from an
			// attribute.
			goal = new TotalCandyGoal(board, Integer.parseInt(element.getChildByName("eliminateNum").getText()));
			break;
		case trapStep:
			goal = new TrapGoal(board);
			break;
		case boss:
			goal = new BossGoal(board);
			break;
		default:
			break;
		}
		// star1 to star3 have no default, so a missing one throws and setScoreState is never
		// reached. step and time default to 0, and time is read as an int and then widened for
		// setDuration.
		goal.setFirstMark(element.getInt("star1"));
		goal.setSecondMark(element.getInt("star2"));
		goal.setThirdMark(element.getInt("star3"));
		goal.setStartValue(element.getInt("step", 0));
		goal.setDuration((float) element.getInt("time", 0));
		board.setScoreState(goal);
	}

}
