/*
 * A dust puff whose radius grows by 80/delta² per update while alpha drops by one, so it hides on
 * the 50th update. rand fills six offsets in [-50,50).
 */
package com.normeRa.missileinterceptor;

public class Dust {
	float x;
	float y;
	int delta=1;
	float[] rand=new float[6];
	float r=0.03f;
	int alpha=50;
	boolean visible=true;
	public void rand() {
	for(int i=0; i<rand.length; i++){
		rand[i]= (float) (Math.random()*100)-50;
	}
	}
    public void update() {
    	r=r+0.8f/(delta*(delta*0.01f));
    	alpha--;
    	if(alpha<1){
    	visible=false;	
    	}
    	delta++;
        
    }
	
}
