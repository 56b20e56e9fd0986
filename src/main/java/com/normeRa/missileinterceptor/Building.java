/*
 * Holds a building's bounds and health. While hp is above 55, each hit subtracts dmg times 1.5
 * (type over 50) or 2.5; otherwise hp becomes 0 and demaged is set.
 */
package com.normeRa.missileinterceptor;

public class Building {
	float left;
	float top;
	float bottom;
	float right;
	int type=0;
	boolean demaged=false;
	boolean visible=true;
	float hp=255;
	float dmage=0;
    public void hit(int dmg){
    	if(hp>55){
    	if(type>50){
    		hp=hp-dmg*1.5f;	
    	}else{
    		hp=hp-dmg*2.5f;	
        }
    	}else{
    		hp=0;
    		demaged=true;
    	}
    }
}
