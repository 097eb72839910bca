/*
 * Describes a tile overlay whose size, texture coordinates and killing flag are all fixed by its
 * type in the constructor; SPIKE, the only type, is a 1x1 tile that kills.
 */
package ninja.game.map;

import graphics.translator.TextureCoordinates;

import ninja.game.model.StandardTexCoords;

public class Overlay {

	public static enum TYPES{
		SPIKE
	}

	public TextureCoordinates tCoords;
	private TYPES type;
	private boolean isKilling;
	
	public Overlay(TYPES type){
		this.type = type;
		
		switch(type){
		case SPIKE:
			h = 1;
			w = 1;
			tCoords = StandardTexCoords.ENTITIES.SPIKE;
			isKilling = true;
			break;
		}
	}
	
	public TextureCoordinates getTexMapping() {
		return this.tCoords;
	}

	public boolean isKilling(){
		return this.isKilling;
	}
	
	public int h;
	public int w;
	
}
