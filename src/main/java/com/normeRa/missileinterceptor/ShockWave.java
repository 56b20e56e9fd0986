/*
 * A shock ring whose radius grows by 150/delta² per update; it hides on the 21st update.
 */
package com.normeRa.missileinterceptor;

public class ShockWave{
	float x;
	float y;
	int delta=1;
	float r=0.1f;
	boolean visible=true;
   
    public void update(){
    	r=r+1.5f/(delta*(delta*0.01f));
    	if(delta>20){
    	visible=false;	
    	}
    	delta++;
    }
	
}
