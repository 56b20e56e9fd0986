/*
 * An int value paired with a play flag, defaulting to 0 and false.
 */
package com.normeRa.missileinterceptor;

public class Int {
	int x;
    boolean play;
	
	Int(){
	}
    
}
