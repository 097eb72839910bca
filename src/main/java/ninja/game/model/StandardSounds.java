/*
 * Keeps the game's shared sound effects in public static fields, which stay null until init runs.
 * init fetches each sound from App.soundLoader by its asset key and at once calls init(1) on it.
 * Code elsewhere reads the fields directly, so init has to finish before any of them is played.
 */
package ninja.game.model;

import app.App;

import sound.AbstractSound;

public class StandardSounds {

	
	/**
	 * Public and non-final so that init can assign them at runtime; each one holds null before
	 * then.
	 */
	public static  AbstractSound  BOW_FIRE;
	public static  AbstractSound  BULLET_TIME;
	public static  AbstractSound  BULLET_TIME_START;
	public static  AbstractSound  BULLET_TIME_END;
	public static  AbstractSound  CRUMBLING;
	public static  AbstractSound  DEATH;
	public static  AbstractSound  GET_SWORD;
	public static  AbstractSound  KILL;
	public static  AbstractSound  LEVEL_FINISH;
	public static  AbstractSound  LEVEL_START;
	public static  AbstractSound  NECK_SNAP;
	public static  AbstractSound  SPIN_JUMP;
	public static  AbstractSound  SWORD_SWING;
	public static  AbstractSound  SHURIKEN;
	
	
	
	/**
	 * Runs the fetch-then-init pair for all fourteen fields in declaration order. Calling it a
	 * second time replaces every field with whatever the loader hands back at that moment.
	 */
	public static void init(){
		BOW_FIRE = App.soundLoader.getSound("sound_bow_fire_arrow_jane_doe_2133929391");
		BOW_FIRE.init(1);
		BULLET_TIME = App.soundLoader.getSound("sound_bullettime");
		BULLET_TIME.init(1);
		BULLET_TIME_START = App.soundLoader.getSound("sound_to_bullettime");
		BULLET_TIME_START.init(1);
		BULLET_TIME_END = App.soundLoader.getSound("sound_to_normaltime");
		BULLET_TIME_END.init(1);
		CRUMBLING = App.soundLoader.getSound("sound_crumbling_john_roe_1123041125");
		CRUMBLING.init(1);
		DEATH = App.soundLoader.getSound("sound_death");
		DEATH.init(1);
		GET_SWORD = App.soundLoader.getSound("sound_get_sword");
		GET_SWORD.init(1);
		KILL = App.soundLoader.getSound("sound_kill");
		KILL.init(1);
		LEVEL_FINISH = App.soundLoader.getSound("sound_level_finish");
		LEVEL_FINISH.init(1);
		LEVEL_START = App.soundLoader.getSound("sound_level_start");
		LEVEL_START.init(1);
		NECK_SNAP = App.soundLoader.getSound("sound_neck_snap_alex_sample_719669812");
		NECK_SNAP.init(1);
		SPIN_JUMP = App.soundLoader.getSound("sound_spin_jump_sampleuser42_2020916281");
		SPIN_JUMP.init(1);
		SWORD_SWING = App.soundLoader.getSound("sound_sword_swing");
		SWORD_SWING.init(1);
		SHURIKEN = App.soundLoader.getSound("sound_star");
		SHURIKEN.init(1);
	}
	
	
	
	
}
