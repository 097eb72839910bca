/*
 * Loads the textures, alpha maps and default font the game draws with, and stores each in a public
 * static field that other code reads directly. load has to run once a Default2DGraphics and a
 * loader exist, and before any of these fields is used. Until then the fields are null, and each
 * new call reassigns them all.
 */
package ninja.game.model;

import graphics.AbstractFont;
import graphics.AbstractGFXLoader;
import graphics.defaults.Default2DGraphics;
import graphics.skeletons.Skeleton;
import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureWrap;

import ninja.game.entities.miscellaneous.Blood;
import ninja.game.graphics.fonts.FontBelligerentMadnessBold;

public class StandardTextures {

	public static Texture TAIL_SQRT;
	public static Texture TAIL_INVSQRT;
	public static Texture CIRCLE;
	public static Texture SMALL_ENTITIES;
	public static Texture PERLIN;
	public static Texture DAY_BG;
	public static Texture VIEWCONE;
	public static Texture HOURGLASS;
	public static Texture NINJA;
	public static Texture AUX;
	public static Texture BASIC;
	public static Texture ENEMIES;
	public static Texture SCORE;
	public static Texture SPLASH;
	public static Texture ENTITIES;
	public static Texture MAPEDITOR;
	public static Texture ALL_MENU;
	
	public static AbstractFont FONT_BELLIGERENT_MADNESS_BOLD;


	public static void load(final Default2DGraphics defaultGraphics, final AbstractGFXLoader gfxLoader){
		// Runs before any fetch, and loadMinimumResources follows it, so both happen ahead of
		// every texture request below.
		gfxLoader.clear();

		defaultGraphics.loadMinimumResources();
		
		//-------ALPHAMAPS-------
		TAIL_SQRT = gfxLoader.getAlphaMap("trans_sqrt", TextureWrap.REPEAT, TextureWrap.MIRROR, TextureFilter.LINEAR_MIP_LINEAR);
		TAIL_INVSQRT = gfxLoader.getAlphaMap("trans_invsqrt", TextureWrap.REPEAT, TextureWrap.MIRROR, TextureFilter.LINEAR_MIP_LINEAR);

		//-------TEXTURES-------
		CIRCLE = gfxLoader.getImage("circle", TextureFilter.LINEAR_MIP_LINEAR);
		PERLIN = gfxLoader.getImage("perlin1", TextureFilter.LINEAR_MIP_LINEAR);
		SMALL_ENTITIES = gfxLoader.getImage("small_entities", TextureFilter.LINEAR_MIP_LINEAR);
		VIEWCONE = gfxLoader.getImage("viewcone", TextureFilter.LINEAR_MIP_LINEAR);
		HOURGLASS = gfxLoader.getImage("hour_glass", TextureFilter.LINEAR_MIP_LINEAR);
		ALL_MENU = gfxLoader.getImage("menu", TextureFilter.LINEAR);
		
		AUX = gfxLoader.getImage("tex_aux", TextureFilter.LINEAR);
		BASIC = gfxLoader.getImage("tex_basic", TextureFilter.NEAREST);
		ENTITIES = gfxLoader.getImage("tex_entity", TextureFilter.LINEAR);
		MAPEDITOR = gfxLoader.getImage("map_editor", TextureFilter.LINEAR_MIP_LINEAR);
		

		// Both skeleton sheets use the filter that the Skeleton class defines rather than a choice
		// made here.
		NINJA = gfxLoader.getImage("ninja_skeleton",  Skeleton.DEFAULTFILTER);
		ENEMIES = gfxLoader.getImage("enemies",  Skeleton.DEFAULTFILTER);

		// These two use the single-argument getImage, which leaves any filtering to the loader.
		DAY_BG = gfxLoader.getImage("tex_bg_lvl");
		SCORE = gfxLoader.getImage("score");
		SPLASH = gfxLoader.getImage("logo", TextureFilter.LINEAR);

		// init receives the translator held by defaultGraphics; getDefaultFont hands out this same
		// instance.
		FONT_BELLIGERENT_MADNESS_BOLD = (new FontBelligerentMadnessBold());
		FONT_BELLIGERENT_MADNESS_BOLD.init(defaultGraphics.mTranslator, 2, 6);

		// Blood particles are prepared last, with the same translator.
		Blood.initBloodParticels(defaultGraphics.mTranslator);
	}
	
	/**
	 * Returns null if load has not run yet.
	 */
	public static AbstractFont getDefaultFont(){
		return FONT_BELLIGERENT_MADNESS_BOLD;	
	}
}
