/*
 * Advances an interceptor whose step, 4·delta·accel, grows every update. It also tracks the
 * missile's heading and writes positions into the hx/hy trail.
 */
package com.normeRa.missileinterceptor;

class InterseptorMissile{
	float x;
	float y;
    float px;
    float py;
	float accelX;
	float accelY;
	float previouseX;
	float previouseY;
	long delta=1;
	public boolean visible=true;
	int streamID;
	float angle=0;
	float[] pathx=new float[50];
	float[] pathy=new float[50];
	float[]hx=new float[30];
	float[]hy=new float[30];
	int pointer=29;
	public void update(){
		previouseX=x;
		previouseY=y;
        	x+=accelX*4*(delta);
        	y+=accelY*4*(delta);
        	delta++;
        	float deltaX=previouseX-x;
        	float deltaY=previouseY-y;
        	angle=(float) (-1*Math.toDegrees(Math.atan2(deltaX, deltaY))- 90f);
        	// Indexes 29 down to 1 are written; the call after reaching 0 stores nothing and
        	// resets to 29, so index 0 is never written.
        	if(pointer>0){
        		hx[pointer]=x;
        		hy[pointer]=y;
        		pointer--;
        	}else{
        		pointer=29;
        	}
    }
        @Override
        public String toString(){
        	return x+", "+y;
        }


}
