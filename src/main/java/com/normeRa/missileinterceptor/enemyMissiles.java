/*
 * Moves an enemy missile along a powered arc and then a falling one; initpath predicts that same
 * arc in advance.
 */
package com.normeRa.missileinterceptor;

public class enemyMissiles {
	float x;
	float y;
    float px;
    float py;
	float accelX;
	float accelY;
	float previouseX;
	float previouseY;
	long delta=0;
	float range;
	public boolean visible=true;
	public boolean power=true;
	int streamID;
	float angle=0;
	float[] pathx=new float[50];
	float[] pathy=new float[50];
	float[]hx=new float[50];
	float[]hy=new float[50];
	int pointer=49;
	/**
	 * Simulates 400 updates on copies of range and delta and stores every eighth position in
	 * pathx/pathy. Apart from px and py, the missile's own fields stay unchanged.
	 */
	public void initpath() {
		long makdl=delta;
		float mkr=range;
		px=x;
		py=y;
		for (int n = 0; n < 50; n++) {
	 	for (int i = 0; i < 8; i++) {
	     			if(mkr>1){
	     				px+=accelX*2;
	     				py+=accelY*mkr*mkr*0.1f;
	     	        	mkr=(float) (mkr-0.08);
	     			}else{
	     				px+=accelX*2;
	     				py+=makdl*makdl*0.0001f;
	     				makdl++;
	     			}
		}
	 	pathx[n]=px;
	 	pathy[n]=py;
		}	
	}
   
	public void update(){
		previouseX=x;
		previouseY=y;
		
			// While range exceeds 1, y moves by accelY·range²·0.1 and range drops 0.08 per call;
			// for range 3 that is 0.9·accelY for about 25 calls. After that, the drop grows as
			// delta²·0.0001.
			if(range>1){
				x+=accelX*2;
				y+=accelY*range*range*0.1f;
	        	range=(float) (range-0.08);
			}else{
				power=false;
				x+=accelX*2;
				y+=delta*delta*0.0001f;
				delta++;
			}
        	float deltaX=previouseX-x;
        	float deltaY=previouseY-y;
        	angle=(float) (-1*Math.toDegrees(Math.atan2(deltaX, deltaY))- 90f);
        	if(pointer>0){
        		hx[pointer]=x;
        		hy[pointer]=y;
        		pointer--;
        	}else{
        		pointer=49;
        	}
    }
        	
	
}
