/*
 * A debris particle driven by one random factor rnd in [-1,1). Each step is divided by the growing
 * delta, so it slows, and it hides once delta exceeds 50·rnd².
 */
package com.normeRa.missileinterceptor;

public class Debry {
	float x;
	float y;
	float accelX;
	float accelY;
	boolean visible=true;
	long delta=1;
	float rnd=(float)(Math.random()*2-1);
    public void update(){
		x=x+rnd*50/delta;
		y=y+rnd*rnd*3/delta;
		delta++;
		if(delta>rnd*rnd*50){
			visible=false;
		}
    }
}
