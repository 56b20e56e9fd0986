/*
 * Difficulty settings that setTo raises step by step, on top of whatever the current values are.
 */
package com.normeRa.missileinterceptor;

public class Level {
    int enemyMissileXMin;
	int enemyMissileXMax;
	int enemyMissileYMin;
	int enemyMissileYMax;
	int level=0;
	int bosslvl=0;
	boolean boss=false;
	long deltaCap=2000;
	int buildingsNu=90;
	float randFac=620;
	Level(){
		
	}
	
	public void setTo(int lvlN) {
		for(int i=0; i<lvlN; i++){
			// Only the first four steps scale the numbers. For example, setTo(5) from the defaults
			// gives deltaCap 2400, buildingsNu 210 and boss true.
			if(level<4){
		     deltaCap=deltaCap+100;
		     level++;
		     randFac=randFac/1.13f;
		     buildingsNu=buildingsNu+30;
		     System.out.println(lvlN+" Level Restored");
			}else{
				boss=true;
				level++;
			}
		}
	}

}
