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
	 * Moves visibleX 0.8 per call toward actualX. It stops only when the two are exactly equal.
	 */
	public void trnssit(){
		if(visibleX!=actualX){
			if(visibleX<actualX){
				visibleX+=0.8f;
			}else{
				visibleX-=0.8f;
			}
		}
	}

}
