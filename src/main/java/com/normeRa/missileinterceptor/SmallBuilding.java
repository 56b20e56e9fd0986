/*
 * A Building subtype with no added fields or behaviour.
 */
package com.normeRa.missileinterceptor;

public class SmallBuilding extends Building {

}
