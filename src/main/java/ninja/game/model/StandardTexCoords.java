/*
 * Groups the rectangles that pick single sprites, icons and animation frames out of texture
 * sheets, with one nested set for each sheet family, all built from a GraphicsTranslator. Most
 * entries pass pixel corners (left, top, right, bottom) followed by the sheet's width and height.
 * Entities mixes in a fractional form, and Effects builds animation strips through the inherited
 * sequence helper. init creates one instance of each set and publishes it in a static field, so
 * these fields are null until init has run, and a later call replaces all five.
 */
package ninja.game.model;

import graphics.translator.GraphicsTranslator;
import graphics.translator.TextureCoordinates;

import util.Util;

public class StandardTexCoords {

	static public class General extends TextureCoordinateSet{
		
		/**
		 * Instance field initializers run right after super(graphics) returns, so mGraphics is
		 * already set when each createTexCoords call below executes, even though those fields are
		 * written after this constructor.
		 */
		public General(GraphicsTranslator graphics) {
			super(graphics);
		}
		
		/**
		 * FULL spans the whole texture in 0-to-1 units. FULL_256 and FULL_512 state the same full
		 * span in pixels for 256 and 512 square sheets, and BG takes the top-right 512 quadrant of
		 * a 1024 sheet.
		 */
		public  final TextureCoordinates FULL = mGraphics.createTexCoords(0f, 0f, 1f, 1f);
		public  final TextureCoordinates FULL_256 = mGraphics.createTexCoords(0, 0,256, 256, 256, 256);
		public  final TextureCoordinates FULL_512 = mGraphics.createTexCoords(0, 0,512, 512, 512, 512);
		public  final TextureCoordinates BG = mGraphics.createTexCoords(512, 0, 1024, 512, 1024, 1024);
	}
	
	static public class Menu extends TextureCoordinateSet{
		
		public Menu(GraphicsTranslator graphics) {
			super(graphics);
		}
		/**
		 * BUTTON covers a 128 by 128 pixel area. BAMBUS and BAMBUS_FILL are the two 512 squares of
		 * the sheet's lower half, and PAPER is a 256 square that lies inside the BAMBUS one.
		 */
		public  final TextureCoordinates BUTTON = mGraphics.createTexCoords(0, 384, 128, 512, 1024, 1024);
		public  final TextureCoordinates BAMBUS = mGraphics.createTexCoords(512, 512, 1024, 1024, 1024, 1024);
		public  final TextureCoordinates BAMBUS_FILL = mGraphics.createTexCoords(0, 512, 512, 1024, 1024, 1024);
		public  final TextureCoordinates PAPER = mGraphics.createTexCoords(640, 640, 896, 896, 1024, 1024); 
		
		/**
		 * Row y 320 to 384 holds eight 64 pixel cells, CHECKPOINT through DOWN, stepping 64 pixels
		 * in x from 0 to 448.
		 */
		public  final TextureCoordinates CHECKPOINT = mGraphics.createTexCoords(0, 320,  64, 384, 1024, 1024);
		public  final TextureCoordinates BACK = mGraphics.createTexCoords(64, 320,  128, 384, 1024, 1024);
		public  final TextureCoordinates NEXT_CH = mGraphics.createTexCoords(128, 320, 192, 384, 1024, 1024);
		public  final TextureCoordinates SUM = mGraphics.createTexCoords(192, 320,  256, 384, 1024, 1024);
		public  final TextureCoordinates LEFT = mGraphics.createTexCoords(256, 320,  320, 384, 1024, 1024);
		public  final TextureCoordinates RIGHT = mGraphics.createTexCoords(320, 320,  384, 384, 1024, 1024);
		public  final TextureCoordinates UP = mGraphics.createTexCoords(384, 320,  448, 384, 1024, 1024);
		public  final TextureCoordinates DOWN = mGraphics.createTexCoords(448, 320,  512, 384, 1024, 1024);

		/**
		 * The goal icons fill row y 0 to 64 from left to right in the same order as GOAL_ICONS
		 * below, so a goal's index into that array is its cell number across the row.
		 */
		public  final TextureCoordinates GOAL_BULLET = mGraphics.createTexCoords(0, 0,  64, 64, 1024, 1024);
		public  final TextureCoordinates GOAL_NO_DEATH = mGraphics.createTexCoords(64, 0,  128, 64, 1024, 1024);
		public  final TextureCoordinates GOAL_NO_KILL = mGraphics.createTexCoords(128, 0, 192, 64, 1024, 1024);
		public  final TextureCoordinates GOAL_KILL_ALL = mGraphics.createTexCoords(192, 0,  256, 64, 1024, 1024);
		public  final TextureCoordinates GOAL_UNSEEN = mGraphics.createTexCoords(256, 0,  320, 64, 1024, 1024);
		public  final TextureCoordinates GOAL_FINISH = mGraphics.createTexCoords(320, 0,  384, 64, 1024, 1024);
		public  final TextureCoordinates GOAL_TIME = mGraphics.createTexCoords(384, 0,  448, 64, 1024, 1024);
		public  final TextureCoordinates GOAL_ALL_UNSEEN = mGraphics.createTexCoords(448, 0,  512, 64, 1024, 1024);
		/**
		 * Refers to the fields above, which are already assigned because instance initializers run
		 * in textual order; moving this line above them would fill the array with nulls.
		 */
		public  final TextureCoordinates[] GOAL_ICONS = new TextureCoordinates[]{GOAL_BULLET,GOAL_NO_DEATH, GOAL_NO_KILL, GOAL_KILL_ALL,GOAL_UNSEEN,
																		  GOAL_FINISH,GOAL_TIME, GOAL_ALL_UNSEEN};

		/**
		 * Row y 256 to 320 holds PLAY, EXIT, SETTINGS and CREDITS in the first four cells, then
		 * CONTINUE, RESTART, CH_LEFT and CH_RIGHT.
		 */
		public  final TextureCoordinates PLAY = mGraphics.createTexCoords(0, 256,  64, 320, 1024, 1024);
		public  final TextureCoordinates EXIT = mGraphics.createTexCoords(64, 256,  128, 320, 1024, 1024);
		public  final TextureCoordinates SETTINGS = mGraphics.createTexCoords(128, 256,  192, 320, 1024, 1024);
		public  final TextureCoordinates CREDITS = mGraphics.createTexCoords(192, 256,  256, 320, 1024, 1024);
		
		public  final TextureCoordinates CONTINUE = mGraphics.createTexCoords(256, 256,  320, 320, 1024, 1024);
		public  final TextureCoordinates RESTART = mGraphics.createTexCoords(320, 256,  384, 320, 1024, 1024);
		public  final TextureCoordinates CH_LEFT = mGraphics.createTexCoords(384, 256,  448, 320, 1024, 1024);
		public  final TextureCoordinates CH_RIGHT = mGraphics.createTexCoords(448, 256,  512, 320, 1024, 1024);
		
		/**
		 * Same rectangle as GOAL_TIME, but created as a separate object.
		 */
		public  final TextureCoordinates TIME = mGraphics.createTexCoords(384, 0,  448, 64, 1024, 1024);
		/**
		 * Row y 448 to 512, starting at x 256: CROSS, LOCK and the two star states, 64 pixels
		 * each.
		 */
		public  final TextureCoordinates CROSS = mGraphics.createTexCoords(256, 448,  320, 512, 1024, 1024);
		public  final TextureCoordinates LOCK = mGraphics.createTexCoords(320, 448,  384, 512, 1024, 1024);
		public  final TextureCoordinates STAR_DISABLED = mGraphics.createTexCoords(384, 448,  448, 512, 1024, 1024);
		public  final TextureCoordinates STAR_ENABLED = mGraphics.createTexCoords(448, 448,  512, 512, 1024, 1024);
		/**
		 * Index 0 is CROSS, 1 is STAR_DISABLED and 2 is STAR_ENABLED; like GOAL_ICONS, it must
		 * stay below the fields it lists.
		 */
		public  final TextureCoordinates[] GOAL_STATES = new TextureCoordinates[]{CROSS, STAR_DISABLED, STAR_ENABLED};
		
	}
	
	static public class MapEditor extends TextureCoordinateSet{
		
		public MapEditor(GraphicsTranslator graphics) {
			super(graphics);
		}
		
		/**
		 * MapEditor cells are 64 pixels on a 512 by 256 sheet, which gives eight columns and four
		 * rows at y 0, 64, 128 and 192.
		 */
		public  final TextureCoordinates PUT_ERASE = mGraphics.createTexCoords(0, 0,  64, 64, 512, 256);
		public  final TextureCoordinates STARTPOINT = mGraphics.createTexCoords(64, 0,  128, 64, 512, 256);
		public  final TextureCoordinates ENDPOINT =mGraphics.createTexCoords(128, 0,  192, 64, 512, 256);
		
		public  final TextureCoordinates CP_ZONE = mGraphics.createTexCoords(384, 0,  448, 64, 512, 256);
		public  final TextureCoordinates CHECKPOINT = mGraphics.createTexCoords(192, 0,  256, 64, 512, 256); 
		public  final TextureCoordinates SPEEDRUNTIME = mGraphics.createTexCoords(256, 0,  320, 64, 512, 256);
		public  final TextureCoordinates FINISHTIME = mGraphics.createTexCoords(320, 0,  384, 64, 512, 256);
		
		public  final TextureCoordinates STAND = mGraphics.createTexCoords(0, 64, 64, 128, 512, 256); 
		public  final TextureCoordinates WALK =mGraphics.createTexCoords(64, 64, 128, 128, 512, 256);
		public  final TextureCoordinates RIGHT = mGraphics.createTexCoords(128, 64, 192, 128, 512, 256); 
		public  final TextureCoordinates LEFT = mGraphics.createTexCoords(192, 64, 256, 128, 512, 256); 
		public  final TextureCoordinates SAW_L =mGraphics.createTexCoords(256, 64, 320, 128, 512, 256);
		
		public  final TextureCoordinates EN_KARATE = mGraphics.createTexCoords(0, 128, 64, 192, 512, 256); 
		public  final TextureCoordinates EN_SWORD = mGraphics.createTexCoords(64, 128, 128, 192, 512, 256);
		public  final TextureCoordinates EN_BOW = mGraphics.createTexCoords(128, 128, 192, 192, 512, 256);
		public  final TextureCoordinates EN_STRAWMAN = mGraphics.createTexCoords(320, 128, 384, 192, 512, 256);
		public  final TextureCoordinates EN_BLOCKER =mGraphics.createTexCoords(192, 128, 256, 192, 512, 256);
		public  final TextureCoordinates SAW_S =mGraphics.createTexCoords(256, 128, 320, 192, 512, 256);
		
		public  final TextureCoordinates HINT_ADD = mGraphics.createTexCoords(0, 192, 64, 256, 512, 256);
		public  final TextureCoordinates HINT_DEL = mGraphics.createTexCoords(64, 192, 128, 256, 512, 256); 
		public  final TextureCoordinates AUX_BG = mGraphics.createTexCoords(128, 192, 192, 256, 512, 256);
		public  final TextureCoordinates AUX_FG = mGraphics.createTexCoords(192, 192, 256, 256, 512, 256);
		public  final TextureCoordinates AUX_DEL = mGraphics.createTexCoords(256, 192, 320, 256, 512, 256);
		public  final TextureCoordinates PLATFORM_1 = mGraphics.createTexCoords(320, 192, 384, 256, 512, 256);
		public  final TextureCoordinates PLATFORM_3 = mGraphics.createTexCoords(384, 192, 448, 256, 512, 256);
		public  final TextureCoordinates PLATFORM_5 =mGraphics.createTexCoords(448, 192, 512, 256, 512, 256);
		
		/**
		 * The SHOW_ entries reuse the two rightmost columns of the first two rows, so SHOW_BG has
		 * the same rectangle as CP_ZONE.
		 */
		public  final TextureCoordinates SHOW_ALL = mGraphics.createTexCoords(448, 0, 512, 64, 512, 256);
		public  final TextureCoordinates SHOW_AUX = mGraphics.createTexCoords(448, 64, 512, 128, 512, 256); 
		public  final TextureCoordinates SHOW_BG = mGraphics.createTexCoords(384, 0, 448, 64, 512, 256); 
		public  final TextureCoordinates SHOW_FG = mGraphics.createTexCoords(384, 64, 448, 128, 512, 256);
	
		
		/**
		 * Unlike the rest of this set, it passes a 512 by 512 size, which places it in the
		 * bottom-left 64 pixel cell of a sheet that size.
		 */
		public  final TextureCoordinates SPIKE = mGraphics.createTexCoords(0, 448, 64, 512, 512, 512);
		
		
		
	}

	static public class Entities extends TextureCoordinateSet{
		
		public Entities(GraphicsTranslator graphics) {
			super(graphics);
		}
		
		/**
		 * These two pass three fractions instead of pixel values; only the first differs, by 1/8,
		 * and the other two are shared.
		 */
		public  final TextureCoordinates QUESTION_MARK = mGraphics.createTexCoords(3/8f, 1/2f, 1/8f);
		public  final TextureCoordinates SURPRISE_EFFECT = mGraphics.createTexCoords(2/8f, 1/2f, 1/8f);
		/**
		 * The remaining entries use pixel corners on a 512 by 512 sheet. SWORD and SWORD_CONT are
		 * 128 by 32 strips, stacked at y 160 and y 128.
		 */
		public  final TextureCoordinates BULLETTIME = mGraphics.createTexCoords(0, 192, 		64, 256, 					512, 512);
		public  final TextureCoordinates BULLETTIME_CONT = mGraphics.createTexCoords(64, 192, 	128, 256, 				512, 512);
		public  final TextureCoordinates COIN = mGraphics.createTexCoords(256, 448,	 			320, 512, 			512, 512);
		public  final TextureCoordinates COIN_CONT = mGraphics.createTexCoords(320, 448,	 	384, 512, 			512, 512);
		public  final TextureCoordinates CHECKPOINT_POLE = mGraphics.createTexCoords(256, 256,  	320, 384, 				512, 512);
		public  final TextureCoordinates SWORD = mGraphics.createTexCoords(0, 160, 128, 192, 					512, 512);
		public  final TextureCoordinates SWORD_CONT = mGraphics.createTexCoords(0, 128, 128, 160, 				512, 512);
		public  final TextureCoordinates SPIKE = mGraphics.createTexCoords(0, 128, 		64, 192, 					512, 512);
		public  final TextureCoordinates DISKSAW_SMALL = mGraphics.createTexCoords(0, 384, 		64, 448, 					512, 512);
		public  final TextureCoordinates DISKSAW_BIG = mGraphics.createTexCoords(0, 256, 	128, 384, 				512, 512);
		/**
		 * Three strips of the same 64 pixel height with widths 64, 192 and 320, which is 1, 3 and
		 * 5 cells of 64. Index 0 is the shortest.
		 */
		public  final TextureCoordinates[] PLATFORM = new TextureCoordinates[]{mGraphics.createTexCoords(64, 384, 64+64, 384+64, 512, 512),
																	mGraphics.createTexCoords( 64, 448, 256, 448+64, 512, 512),
																	mGraphics.createTexCoords(128, 384, 448, 384+64, 512, 512)};
		public  final TextureCoordinates BOW_ARROW = mGraphics.createTexCoords(0, 32, 		16, 96, 					512, 512);
		
	}
	
	static public class Effects extends TextureCoordinateSet{

		public Effects(GraphicsTranslator graphics) {
			super(graphics);
		}
		
		/**
		 * One sixteenth of the sheet in each direction; the sequences below start and step in
		 * multiples of it.
		 */
		public static final float PARTICLE_SQUARE = 1/16f;
		/**
		 * Each sequence lays its frames from left to right in cells two squares wide. For FIRE,
		 * frame i spans x 0.25 + 0.125·i to 0.375 + 0.125·i at y 0 to 0.125, so frame 3 ends at x
		 * 0.75.
		 */
		public  final TextureCoordinates[] FIRE_COORDINATES = createTexCoordSequence(4f*PARTICLE_SQUARE, 0f*PARTICLE_SQUARE, 2f*PARTICLE_SQUARE, 4);
		public  final TextureCoordinates[] SMOKE_COORDINATES = createTexCoordSequence(4f*PARTICLE_SQUARE, 6f*PARTICLE_SQUARE, 2f*PARTICLE_SQUARE, 4);
		public  final TextureCoordinates[] ALPHA_SMOKE_COORDINATES = createTexCoordSequence(4f*PARTICLE_SQUARE, 2f*PARTICLE_SQUARE, 2f*PARTICLE_SQUARE, 4);
		public  final TextureCoordinates[] SPARK_COORDINATES = createTexCoordSequence(4f*PARTICLE_SQUARE, 4f*PARTICLE_SQUARE, 2f*PARTICLE_SQUARE, 2);
		public  final TextureCoordinates[] HIT_COORDINATES = createTexCoordSequence(8f*PARTICLE_SQUARE, 4f*PARTICLE_SQUARE, 2f*PARTICLE_SQUARE, 1);
		
		/**
		 * These counts repeat the frame numbers passed above: 4 for smoke and fire, 2 for sparks.
		 * The random pickers index with them, so a changed sequence length needs its count changed
		 * as well.
		 */
		public static final int SMOKE_COUNT = 4;
		public static final int SPARK_COUNT = 2;
		public static final int FIRE_COUNT = 4;
		
		/**
		 * Draws an index from Util.random with bounds 0 and SMOKE_COUNT and returns the array
		 * element itself, not a copy, so callers share that object.
		 */
		public TextureCoordinates getRandomSmoke(){
			return SMOKE_COORDINATES[Util.random(0, SMOKE_COUNT)];
		}
		
		/**
		 * Works like getRandomSmoke, but over the two spark frames.
		 */
		public TextureCoordinates getRandomSpark(){
			return SPARK_COORDINATES[Util.random(0, SPARK_COUNT)];
		}
		
		/**
		 * HIT_COORDINATES holds a single frame, so this always returns that one.
		 */
		public TextureCoordinates getHit(){
			return HIT_COORDINATES[0];
		}
	}

	public static General GENERAL;
	public static Menu MENU;
	public static Entities ENTITIES;
	public static MapEditor MAP_EDITOR;
	public static Effects EFFECTS;
	/**
	 * Builds every set against the same translator and assigns each static field. Any caller that
	 * reads GENERAL, MENU, MAP_EDITOR, EFFECTS or ENTITIES before this runs gets null.
	 */
	public static void init(GraphicsTranslator graphics){
		GENERAL = new General(graphics);
		MENU = new Menu(graphics);
		MAP_EDITOR = new MapEditor(graphics);
		EFFECTS = new Effects(graphics);
		ENTITIES = new Entities(graphics);
	}

}
