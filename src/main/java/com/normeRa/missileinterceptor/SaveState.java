/*
 * An empty class with no members.
 */
package com.normeRa.missileinterceptor;

public class SaveState {
	
}
