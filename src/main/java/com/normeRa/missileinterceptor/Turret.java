package com.normeRa.missileinterceptor;

public class Turret{ 
	float actualX;
	float visibleX;
	boolean laser=false;
	boolean wheels=false;
	float heat=0;
	Turret(){
	}
	/**
	 * Moves visibleX 0.8 per call toward actualX. Within 0.8 of it, visibleX settles on actualX.
	 */
	public void transit(){
		if(visibleX!=actualX){
			if(Math.abs(actualX-visibleX)<0.8f){
				visibleX=actualX;
			}else if(visibleX<actualX){
				visibleX+=0.8f;
			}else{
				visibleX-=0.8f;
			}
		}
	}

}
