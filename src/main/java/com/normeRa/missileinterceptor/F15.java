/*
 * A jet position that each update moves 5 units left; it starts hidden.
 */
package com.normeRa.missileinterceptor;

public class F15 {
	float x;
	float y;
	boolean terminated = false;
	boolean visible = false;
   
    public void update(){
    	x=x-5;
    }
	
}
