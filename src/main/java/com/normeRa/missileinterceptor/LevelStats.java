/*
 * Per-level counters that getStats and setStats pack into and unpack from a seven-int array in one
 * fixed order.
 */
package com.normeRa.missileinterceptor;

public class LevelStats {
     int level;
     int damage=0;
	 int fRockets=0;
	 int enemyRockets=0;
	 int overShoot=0;
	 int score=0;
	 int total=0;
	 float[]vals= new float[3];
	 float[]bestvals= new float[3];
	 boolean played=false;
	 boolean restored=false;
	
	LevelStats(){
		
	}
	
	public void setStats(int[] vals) {
		level=vals[0];
		damage=vals[1];
		fRockets=vals[2];
		enemyRockets=vals[3];
		overShoot=vals[4];
		score=vals[5];
		total=vals[6];
		
	}
    public int[] getStats() {
    	int[] vals={level,damage,fRockets,enemyRockets,overShoot,score,total};
		return vals;
    	
    }
    public float[] getMoreStats(){
    	// The cast makes this float division, so fRockets of 0 yields Infinity or NaN instead of
    	// throwing.
    	vals[0]=(float)score/fRockets;
    	// Only for a played, non-restored level are the ratios computed: damage 30 gives 0.7 and
    	// overShoot 4 gives 0.6. Otherwise the best values are copied.
    	if(played && !restored){
    	vals[1]=(float)(100-damage)/100;
    	}else{
    	vals[1]=bestvals[1];	
    	}
    	if(played && !restored){    	
    	vals[2]=(float)(10-overShoot)/10;
    	}else{
    	vals[2]=bestvals[2];	
    	}
    	return bestvals;
    	
    }
 }
