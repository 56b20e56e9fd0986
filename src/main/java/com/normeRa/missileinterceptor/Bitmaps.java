/*
 * Decodes each of the game's drawable resources into its own Bitmap field, which drawing code
 * reads straight off this object, and frees those images in one call. The two methods form a
 * one-way lifecycle on a single instance: initBitmaps fills the fields, with the bitmap field
 * serving as its loaded flag, and recycleBitmaps releases the same set. After recycling, the
 * fields still point at the recycled bitmaps rather than being set to null.
 */
package com.normeRa.missileinterceptor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Holds every image the game draws. initBitmaps loads them all once, and recycleBitmaps releases
 * them all together.
 */
public class Bitmaps {
	/**
	 * Decoded from bg1.
	 */
	Bitmap bitmap;
	/**
	 * Decoded from bg1night.
	 */
	Bitmap bitmapnight;
	Bitmap building;
	Bitmap buildingdmgd;
	/**
	 * Decoded from empirebuilding; its damaged image, from empirebuildingdmg, goes into
	 * ebuildingdmgd.
	 */
	Bitmap ebuilding;
	Bitmap ebuildingdmgd;
	Bitmap smallerBuilding;
	Bitmap smallerBuildingdmg;
	Bitmap smallerBuildingRuin;
	Bitmap turretnowheels;
	Bitmap turret;
	Bitmap t0;
	Bitmap t1;
	Bitmap t2;
	Bitmap t3;
	Bitmap t1m;
	Bitmap t2m;
	Bitmap t3m;
	Bitmap tmbtn;
	Bitmap tmbtnfalse;
	Bitmap tmbtnback;
	Bitmap turretwwheels;
	Bitmap laser;
	Bitmap pwric;
	Bitmap wall;
	Bitmap shield;
	/**
	 * Not a Bitmap, so recycleBitmaps leaves it untouched and it stays usable after the images are
	 * released.
	 */
	Matrix matrix = new Matrix();
	Bitmap powerboss0dmg;
	Bitmap powerboss1dmg;
	Bitmap powerbossdmg;
	Bitmap powerboss0;
	Bitmap powerboss1;
	Bitmap powerboss1glow;
	Bitmap powerboss0glow;
	Bitmap debry;
	Bitmap f15;
	/**
	 * Filled from the grad drawable.
	 */
	Bitmap powergrad;
	Bitmap target;
	/**
	 * Filled from the wellcome drawable.
	 */
	Bitmap welcome;
	Bitmap fail;
	Bitmap sucess;
	Bitmap btn1;
	Bitmap cntn;
	Bitmap mainmenu;
	Bitmap quit;
	Bitmap lvlbtn;
	Bitmap num1;
	Bitmap num2;
	Bitmap num3;
	Bitmap num4;
	Bitmap num5;
	Bitmap numboss;
	Bitmap mech;
	Bitmap mechbg;
	Bitmap stronghold;
	/**
	 * Filled from the lvlslct drawable.
	 */
	Bitmap lvlselect;
	Bitmap grad;
	Bitmap rank;
	Bitmap lvlbtnblock;

	/**
	 * Runs every decode synchronously on the calling thread, one decodeResource call per field.
	 * The first call pays the full loading cost, and later calls return at once.
	 */
	public void initBitmaps(Resources res) { 
		// Only bitmap is tested, and it is assigned partway through the block. If a decode throws
		// before that point, a later call starts over; a throw after it leaves the remaining
		// fields null for good. decodeResource also returns null for data it cannot decode, which
		// leaves that field null.
		if(bitmap==null) {
		laser=BitmapFactory.decodeResource(res, R.drawable.laser);
		turretwwheels=BitmapFactory.decodeResource(res, R.drawable.turretwwheels);
		tmbtnback=BitmapFactory.decodeResource(res, R.drawable.tmbtnback);
		tmbtn=BitmapFactory.decodeResource(res, R.drawable.tmbtn);
		tmbtnfalse=BitmapFactory.decodeResource(res, R.drawable.tmbtnfalse);
		t0=BitmapFactory.decodeResource(res, R.drawable.t0);
		t1=BitmapFactory.decodeResource(res, R.drawable.t1);
		t2=BitmapFactory.decodeResource(res, R.drawable.t2);
		t3=BitmapFactory.decodeResource(res, R.drawable.t3);
		t1m=BitmapFactory.decodeResource(res, R.drawable.t1m);
		t2m=BitmapFactory.decodeResource(res, R.drawable.t2m);
		t3m=BitmapFactory.decodeResource(res, R.drawable.t3m);
		mechbg=BitmapFactory.decodeResource(res, R.drawable.mechbg);
		mech=BitmapFactory.decodeResource(res, R.drawable.mech);
		stronghold=BitmapFactory.decodeResource(res, R.drawable.stronghold);
		turret=BitmapFactory.decodeResource(res, R.drawable.turret);
		turretnowheels=BitmapFactory.decodeResource(res, R.drawable.turretnowheels);
		pwric=BitmapFactory.decodeResource(res, R.drawable.pwric);
		lvlselect=BitmapFactory.decodeResource(res, R.drawable.lvlslct);
		welcome=BitmapFactory.decodeResource(res, R.drawable.wellcome);
		fail=BitmapFactory.decodeResource(res, R.drawable.fail);
		sucess=BitmapFactory.decodeResource(res, R.drawable.sucess);
		// From this assignment on, the guard above treats the whole set as loaded.
		bitmap = BitmapFactory.decodeResource(res,R.drawable.bg1);
		bitmapnight = BitmapFactory.decodeResource(res,R.drawable.bg1night);
		building = BitmapFactory.decodeResource(res,R.drawable.ashdod1);
		buildingdmgd = BitmapFactory.decodeResource(res, R.drawable.ashdod1dmgd);
		ebuilding = BitmapFactory.decodeResource(res,R.drawable.empirebuilding);
		ebuildingdmgd = BitmapFactory.decodeResource(res,R.drawable.empirebuildingdmg);
		smallerBuilding = BitmapFactory.decodeResource(res, R.drawable.smallerbuilding);
		smallerBuildingdmg = BitmapFactory.decodeResource(res, R.drawable.smallerbuildingdmg);
		smallerBuildingRuin=BitmapFactory.decodeResource(res, R.drawable.smallerbuildingruin);
		powerboss0dmg=BitmapFactory.decodeResource(res, R.drawable.powerboss0dmg);
		powerboss1dmg=BitmapFactory.decodeResource(res, R.drawable.powerboss1dmg);
		powerbossdmg=BitmapFactory.decodeResource(res, R.drawable.powerbossdmg);
		powerboss0=BitmapFactory.decodeResource(res, R.drawable.powerboss0);
		powerboss1=BitmapFactory.decodeResource(res, R.drawable.powerboss1);
		powerboss1glow=BitmapFactory.decodeResource(res, R.drawable.powerboss1glow);
		powerboss0glow=BitmapFactory.decodeResource(res, R.drawable.powerboss0glow);
		debry=BitmapFactory.decodeResource(res, R.drawable.debry);
		f15=BitmapFactory.decodeResource(res, R.drawable.f15);
		powergrad=BitmapFactory.decodeResource(res, R.drawable.grad);
		target=BitmapFactory.decodeResource(res, R.drawable.target);
		btn1=BitmapFactory.decodeResource(res, R.drawable.btn1);
		cntn=BitmapFactory.decodeResource(res, R.drawable.cntn);
		mainmenu=BitmapFactory.decodeResource(res, R.drawable.mainmenu);
		quit=BitmapFactory.decodeResource(res, R.drawable.quit);
		lvlbtn=BitmapFactory.decodeResource(res, R.drawable.lvlbtn);
		num1=BitmapFactory.decodeResource(res, R.drawable.num1);
		num2=BitmapFactory.decodeResource(res, R.drawable.num2);
		num3=BitmapFactory.decodeResource(res, R.drawable.num3);
		num4=BitmapFactory.decodeResource(res, R.drawable.num4);
		num5=BitmapFactory.decodeResource(res, R.drawable.num5);
		numboss = BitmapFactory.decodeResource(res, R.drawable.numboss);
		shield=BitmapFactory.decodeResource(res, R.drawable.shield);
		wall=BitmapFactory.decodeResource(res, R.drawable.wall);
		rank=BitmapFactory.decodeResource(res, R.drawable.rank);
		lvlbtnblock=BitmapFactory.decodeResource(res, R.drawable.lvlbtnblock);
		}
	}
	/**
	 * Requires initBitmaps to have run first, because any null field here throws
	 * NullPointerException. Afterwards none of these images can be drawn, and initBitmaps will not
	 * reload them because bitmap is still non-null.
	 */
	public void recycleBitmaps() {
		// Covers exactly the bitmaps initBitmaps decodes, in a different order; the order does not
		// matter because each recycle is independent. If one call throws, every bitmap listed
		// after it is left unrecycled.
		lvlselect.recycle();
		welcome.recycle();
		fail.recycle();
		sucess.recycle();
		bitmap.recycle();
		bitmapnight.recycle();
		building.recycle();
		buildingdmgd.recycle();
		ebuilding.recycle();
		ebuildingdmgd.recycle();
		smallerBuilding.recycle();
		smallerBuildingdmg.recycle();
		smallerBuildingRuin.recycle();
		turretnowheels.recycle();
		turret.recycle();
		stronghold.recycle();
		mech.recycle();
		mechbg.recycle();
		t0.recycle();
		t1.recycle();
		t2.recycle();
		t3.recycle();
		t1m.recycle();
		t2m.recycle();
		t3m.recycle();
		tmbtn.recycle();
		tmbtnfalse.recycle();
		tmbtnback.recycle();
		turretwwheels.recycle();
		laser.recycle();
		pwric.recycle();
		powerboss0dmg.recycle();
		powerboss1dmg.recycle();
		powerbossdmg.recycle();
		powerboss0.recycle();
		powerboss1.recycle();
		powerboss1glow.recycle();
		powerboss0glow.recycle();
		debry.recycle();
		f15.recycle();
		powergrad.recycle();
		target.recycle();
		btn1.recycle();
		cntn.recycle();
		mainmenu.recycle();
		quit.recycle();
		lvlbtn.recycle();
		num1.recycle();
		num2.recycle();
		num3.recycle();
		num4.recycle();
		num5.recycle();
		numboss.recycle();
		shield.recycle();
		wall.recycle();
		rank.recycle();
		lvlbtnblock.recycle();
	}
}
