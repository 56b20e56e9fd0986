/*
 * Runs a missile-defence game inside one Android View: onDraw paints the screen named by
 * mGameState, onTouch turns taps and drags into state changes, launches and purchases, and run
 * advances the simulation and asks for a redraw each tick. The loop starts when the first frame
 * calls initpaint, which posts run to the Handler; from then on run reposts itself every 17 ms.
 * mGameState is compared with ==, so it must only be assigned from the string constant fields.
 * Progress, bank and upgrades are written to SharedPreferences by saveLevel and read back by init.
 * Entity lists are updated in run and pruned through paired removal lists.
 */
package com.normeRa.missileinterceptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener,Runnable,View.OnKeyListener {
int mStateLevel=0;
	/**
	 * Created with no Looper argument, so it posts to the thread that built the view. run, onTouch
	 * and onDraw therefore all run on that one thread and never interleave.
	 */
	Handler handler = new Handler();
	/**
	 * Counts welcome-screen frames. onDraw increments it and uses it as the menu panel alpha until
	 * it passes 149, then shows the briefing text. reset and the welcome tap set it back to 0.
	 */
	long        welcomeTime = 0;
	/**
	 * Makes init do its setup once. It is cleared after the first call, whatever path that call
	 * takes.
	 */
	boolean init = true;
	/**
	 * Lets onDraw call initpaint on the first frame only. A second call would post a second run
	 * chain and double the tick rate.
	 */
	boolean        initpaint = true;
	/**
	 * Laser heat as a fraction of the 300 cap, from 0 to 1. run recomputes it while heat is above
	 * zero, and onDraw uses it for the height of the red part of the gauge.
	 */
	float heatperc = 0;
	
	/**
	 * Density scale multiplied into text sizes, radii, trail widths and the welcome and result tap
	 * boxes. Some hit areas, such as the wipe box and the screen bounds, use raw pixels instead.
	 */
	float  dpi; 
	Paint paint     = new Paint();
	Paint paintRed  = new Paint();
    Paint paintRedSmall  = new Paint();
	Paint paintYellow = new Paint();
	Paint paintGray  =  new Paint();
	Paint paintGreen  =  new Paint();
	Paint wavePaint  = new Paint();
	Paint wavePaint2  = new Paint();
	Paint aimPaint =new Paint();
	Paint boss0Paint = new Paint();
	Paint boss1Paint = new Paint();
	Paint menu = new Paint();
	/**
	 * End point of the current drag. In slingshot mode the launch vector is this point minus
	 * x1,y1.
	 */
	float x2,y2;
	/**
	 * Ticks elapsed in the current level. run adds one per play tick, and the level is won once it
	 * exceeds maxDelta.
	 */
	long        delta      = 0;
	/**
	 * Buildings still standing. createBuildings counts them up, a collapse counts one down, and
	 * below 1 the level is lost.
	 */
	int         houseCount =0;
	/**
	 * Sum of all building hp, recomputed from scratch each play tick. The boss bar divides it by
	 * 800, which is two boss buildings at 400 hp each.
	 */
	int         houseTotalHp =0;
	/**
	 * Set true only when the timer runs out. The result screen uses it to choose the success or
	 * the fail background.
	 */
	boolean     sucess     = false;
	/**
	 * damage, fRockets, enemyRockets, overShoot, score and total are the per-level counters. run
	 * passes them to LevelStats.setStats in that order after lvl.level, and reset zeroes all of
	 * them except total.
	 */
	int  damage     = 0;
	int  fRockets   = 0 ;
	int  enemyRockets =0;
	int  overShoot  =0;
	int  score      =0;
	/**
	 * Starts at 1 after reset, but run overwrites it every play tick with the score formula. It is
	 * shown on the HUD and the result screen and added to bank on success.
	 */
	int  total      =1;
	/**
	 * Running sum of total over every level won during this session. Nothing in this class resets
	 * it.
	 */
	int  gTotal     =0;
	/**
	 * Currency. Unlocking wheels costs 2000 and the laser costs 4000, and each won level adds its
	 * total. When no saved value exists, init restores it as 2.
	 */
	int bank        =1;
	
	
	/**
	 * enemyFire fires only when one roll lies strictly between the X min and max and another lies
	 * strictly between the Y min and max. The rolls are integers in [0, randFac), so the window
	 * widths set how often missiles appear.
	 */
	float    enemyMissileXMax = 160;
	float    enemyMissileXMin = 85;
	float  aimAngle = 0;
	float    enemyMissileYMax = 100;
	float    enemyMissileYMin = 80;
	/**
	 * Upper bound of the enemyFire rolls. initLevel replaces it with the level's randFac, and a
	 * smaller value makes launches more likely.
	 */
	float    randFac=500;
	
	/**
	 * Unlock flags for level buttons 2 to 6, indexed from 1. Level select sets them when the
	 * previous level averages above 0.75; they are cleared only by the wipe tap.
	 */
	boolean[]lvlbtns = new boolean [7];
	/**
	 * Purchased upgrades: index 0 is wheels and index 1 is the laser. Once bought, the matching
	 * mech button toggles the turret flag instead of charging the bank.
	 */
	boolean[]mechbtns = new boolean [2];
	
	/**
	 * Hit boxes for continue, main menu and quit. onDraw rebuilds them every frame in the pause
	 * and placement states, and onTouch reads them, so a frame must be drawn in that state before
	 * taps there are tested.
	 */
	RectF[]pauseBtns =new RectF[3];
	/**
	 * Hit box of the mech button on the level select screen. init sets its position and size, and
	 * onDraw draws the bitmap at its corner.
	 */
	RectF mechRect = new RectF();
	
	/**
	 * State tokens. Their contents differ, so each literal is a distinct object, and the == tests
	 * in onDraw, onTouch and run tell them apart.
	 */
	String  mPause="pause";
	String  mPlay ="play";
	String  mWelcome   ="welcome";
	String  mLvlvSelect="lvlselect";
	String  mSucess="Sucess";
	String  mDefeat="defeat";
	String  mMech = "mech";
	String  mPlacement = "placement";
	/**
	 * Current screen. Only one of the state branches in onDraw and run matches it at a time.
	 */
	String  mGameState    = mWelcome;
	
	/**
	 * Configuration of the level being played. initLevel replaces it, and createBuildings, the HUD
	 * and the result screen read boss and level from it.
	 */
	Level   lvl          =new Level();
	Bitmaps mBitmaps =new Bitmaps();
	Context mContext;

	/**
	 * Live interceptor and enemy missiles, with the lists that collect invisible ones for removal
	 * at the end of a play tick. Entries are hidden first and removed later so the for-each loops
	 * never change a list while walking it.
	 */
	List<InterseptorMissile> fMissiles     = new ArrayList<InterseptorMissile>();
	List<enemyMissiles> eMissiles      = new ArrayList<enemyMissiles>();
	List<enemyMissiles> removePointse   = new ArrayList<enemyMissiles>();
    List<InterseptorMissile> removePointsi   = new ArrayList<InterseptorMissile>();
	List<Building>      houses=new ArrayList<Building>();
	
	/**
	 * Debris, shock waves and dust each follow the same pattern: run updates visible entries,
	 * queues invisible ones in the paired remove list, then removes them all together.
	 */
	List<Debry>         paticles =new  ArrayList<Debry>();
	List<Debry>         removePaticles=new  ArrayList<Debry>();
	
	List<ShockWave>         waves       =new  ArrayList<ShockWave>();
	List<ShockWave>          removeWaves   =new  ArrayList<ShockWave>();
	
	List<Dust>         cementDust =new  ArrayList<Dust>();
	List<Dust>          removeCementDust   =new  ArrayList<Dust>();
	
	 /**
	  * Launcher upgrades, position and laser heat. The wipe tap replaces it with a new Turret,
	  * which drops bought flags along with the position.
	  */
	 Turret mTurret = new Turret();
	 /**
	  * One stats slot per level. Only indices 0 to 5 are drawn and selectable; index 6 is saved
	  * and restored like the rest.
	  */
	 LevelStats[] allLevels = new LevelStats[7];
	 /**
	  * Jet shown in the last 250 ticks of a level. Once its terminated flag is set, enemyFire
	  * stops for the rest of the level.
	  */
	 F15 mf15 = new F15();
	
/**
 * Makes the view focusable so onKeyDown receives the volume keys, and registers itself for
 * touches, so onTouch sees every event on the view.
 */
public DrawView(Context context) {
    super(context);
    mContext=context;
    setFocusable(true);
    setFocusableInTouchMode(true);
    this.setOnTouchListener(this);
}
 /**
  * Level length in ticks, copied from lvl.deltaCap. The timer, the jet timing and the win check
  * all measure against it.
  */
 long maxDelta; 
 /**
  * Loop bound for the normal building row. createBuildings compares it against an offset that
  * grows by one damaged-building bitmap width per building.
  */
 int buildingsN;
 
 MediaPlayer   mPlayer;
private int soundIDexpl;
private int soundIDmissile;
int soundIDcolps;
int [] buildingType;
float mDisplayHeight;
float mDisplayWidth;
int pointType=0;
 
/**
 * Sets up paints and the screen anchors. It reads mDisplayWidth, mDisplayHeight and dpi, so those
 * must already hold the screen size and density when the first frame is drawn. It also starts the
 * tick loop.
 */
void initpaint(){
	
	
	aimPaint.setStrokeWidth(1);
	aimPaint.setPathEffect(null);
	aimPaint.setColor(Color.RED);
	aimPaint.setStyle(Paint.Style.STROKE);

	wavePaint.setColor(Color.RED);// Type: int
	wavePaint.setTextSize(25);// Type: float
	wavePaint.setAntiAlias(true);
	wavePaint.setAlpha(20);
	
	wavePaint2.setColor(Color.YELLOW);// Type: int
	wavePaint2.setTextSize(25);// Type: float
	wavePaint2.setAntiAlias(true);
	wavePaint2.setAlpha(30);
	
	this.menu.setColor(Color.WHITE);// Type: int
	this.menu.setAlpha(150);
	
	paintRedSmall.setColor(Color.RED);// Type: int
	// Text sizes are multiplied by dpi so the 25 and 50 sizes keep their proportion on denser
	// screens.
	paintRedSmall.setTextSize(25*dpi);// Type: float
	

	paint.setColor(Color.WHITE);// Type: int
	paint.setAntiAlias(true);// Type: boolean

	paintYellow.setColor(Color.YELLOW);// Type: int
	paintYellow.setAntiAlias(true);
	
	paint.setAntiAlias(true);// Type: boolean
	paint.setTextSize(50* dpi);// Type: float

	paintRed.setColor(Color.RED);// Type: int
	paint.setAntiAlias(true);// Type: boolean
	paintRed.setTextSize(50*dpi);
	
	// This post starts the game loop. The initpaint flag in onDraw keeps this to one run chain.
	handler.post(this);

	paintGreen.setColor(Color.GREEN);// Type: int
	paint.setAntiAlias(true);// Type: boolean
	paintGreen.setTextSize(50* dpi);// Type: float

	paintGray.setColor(Color.GRAY);// Type: int
	paint.setAntiAlias(true);// Type: boolean
	boss0Paint.setAlpha(255);
	boss1Paint.setAlpha(255);
	
	// Scale of the screen against an 854 by 480 layout. For a 1708 by 960 screen both ratios are
	// 2.
	wRatio=this.mDisplayWidth/854;
	hRatio=this.mDisplayHeight/480;
	// The launcher sits 3.5% in from the right edge and 8% up from the bottom. On an 854 by 480
	// screen that is about (824.1, 441.6). Every interceptor starts here and every aim line is
	// drawn from here.
	InterceptOriginX = (float) (mDisplayWidth - (mDisplayWidth*0.035f)); 
	InterceptOriginY = (float) (mDisplayHeight -(mDisplayHeight*0.08f)); 
	
	// The enemy launch point sits 2.5% in from the left edge and 3.5% up from the bottom, about
	// (21.4, 463.2) on 854 by 480. enemyFire spawns every enemy missile at this point.
	enemyOriginX = (float) (mDisplayWidth-(mDisplayWidth*0.975f));
	enemyOriginY = (float) (mDisplayHeight-(mDisplayHeight*0.035f));  
}
	/**
	 * One-time setup run from the welcome tap: starts the looping menu music, gets the vibrator,
	 * loads bitmaps and restores saved progress. It uses InterceptOriginX, so initpaint must
	 * already have run, which the first frame guarantees.
	 */
	public void init() {

		if (init) {

			
			welcomeTime = 0;

			// collision, collapse and enemyFire use the vibrator fetched two lines below, and the
			// end-of-level code stops and releases this player.
			mPlayer = MediaPlayer.create(mContext, R.raw.menu1);
			mPlayer.setLooping(true);
			mPlayer.start();		
			 vibrator =(Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

			Resources res = this.getResources();

			mBitmaps.initBitmaps(res);
			
			// Same preferences file and key names that saveLevel writes, so the two methods must
			// stay in step.
			state = mContext.getSharedPreferences(MissileInterceptor.PREFS_NAME,
					Context.MODE_PRIVATE);
			mGameState = state.getString("state", mWelcome);
			bank = state.getInt("bank", 2);
			
			mTurret.laser= state.getBoolean("turret_laser",false);
			mTurret.wheels = state.getBoolean("turret_wheels",false);
			
			// Both the placement target and the drawn position start at the default launcher
			// point.
			mTurret.actualX = InterceptOriginX;
			mTurret.visibleX= InterceptOriginX;
			mechbtns[0] =  state.getBoolean("mbtn0", false);
			mechbtns[1] =  state.getBoolean("mbtn1", false);
			// The saved state read above is overwritten here, so the game always resumes at the
			// welcome screen whatever was stored.
			mGameState = mWelcome;
			System.out.println("Saved state restored: " + mGameState);
			
			// A fresh LevelStats with zeroed best values is made for every slot before the saved
			// values are read. Every slot is therefore non-null after init, even on a first run.
			for (int j = 0; j < allLevels.length; j++) {		
				LevelStats currentLevel = new LevelStats();
				currentLevel.level = j;
				for (int z=0;z<currentLevel.bestvals.length;z++){
				currentLevel.bestvals[z]=0.0f;
				}
				allLevels[j] = currentLevel;
				System.out.println("Level stats inited : "+j+", "+currentLevel.bestvals[0]);
			}

			//--------------------------------------RESTORE STATE HERE------------------------------------------------------//
			for (int z = 0; z < allLevels.length; z++) {
				
				// Keys look like "lvl3accuracy". A level with no saved value gets 0.5001 for each
				// best value.
				allLevels[z].bestvals[0] = state.getFloat("lvl" + z + "accuracy", 0.5001f);
				allLevels[z].bestvals[1] = state.getFloat("lvl" + z + "shield", 0.5001f);
				allLevels[z].bestvals[2] = state.getFloat("lvl" + z + "wall", 0.5001f);
				allLevels[z].played = state.getBoolean("lvl" + z + "played", false);
				allLevels[z].restored = state.getBoolean("lvl" + z 
						+ "restored", false);
				
			

			}
			// The mech button sits 1% in from the left and 70% down, and is sized from its bitmap
			// so the touch box matches what is drawn.
			mechRect.left = mDisplayWidth*0.01f;
			mechRect.top = mDisplayHeight*0.7f;
			mechRect.right = mechRect.left +this.mBitmaps.mech.getWidth();
			mechRect.bottom = mechRect.top +this.mBitmaps.mech.getHeight();
		}
			// Cleared outside the if, so every later call returns without doing anything.
			init = false;
		
		
	}


/**
 * With wheels bought, a level first goes to placement so the launcher can be moved; otherwise play
 * starts at once.
 */
public void initGame(){
	if(mTurret.wheels){
		this.mGameState= this.mPlacement;
	}else{	
	this.mGameState = mPlay;
	}
}
	/**
	 * Writes every level slot plus bank and upgrades to SharedPreferences. The copy loop always
	 * runs over all seven slots, so length is 7 and the if body always runs. Each slot must be
	 * non-null, which init and the wipe tap ensure.
	 */
	public void saveLevel(){
	LevelStats[] restoredLevels = new LevelStats[7];
	int length=0;
	for (int x=0;x<this.allLevels.length;x++){
			restoredLevels[x]= allLevels[x];
			length++;
	}
		// Needs state, which init sets. Calls made before the first welcome tap would have no
		// preferences to write to.
		SharedPreferences.Editor editor = state.edit();
	
		if (length > 0) {
			for (int z = 0; z < length; z++) {
				editor.putFloat("lvl" + z + "accuracy",
						restoredLevels[z].bestvals[0]);
				editor.putFloat("lvl" + z + "shield",
						restoredLevels[z].bestvals[1]);
				editor.putFloat("lvl" + z + "wall",
						restoredLevels[z].bestvals[2]);
				editor.putBoolean("lvl" + z + "played", restoredLevels[z].played);
				// Always writes true, while onTouch sets the in-memory restored flag to false when
				// a level starts.
				editor.putBoolean("lvl" + z + "restored", true);
				
			}
			editor.putInt("bank", bank);
			editor.putBoolean("turret_laser",mTurret.laser);
			editor.putBoolean("turret_wheels", mTurret.wheels);	
			editor.putBoolean("mbtn0", mechbtns[0]);
			editor.putBoolean("mbtn1",mechbtns[1]);
			// commit writes synchronously on the calling thread, which here is the UI thread.
			editor.commit();
				
		}//if
		System.out.println("Stats Saved");
		

	}//save
	
         /**
          * Prepares level n: new sound pool and sounds, launcher back at its default point, a slot
          * for n if it is empty, the level config, then the buildings. createBuildings appends to
          * houses, so reset must clear the list first, as onTouch does.
          */
         public void initLevel(int n){
        // A fresh SoundPool is made for every level, so the old one is released to free its
        // streams and samples.
        if(this.spool!=null){
        	this.spool.release();
        }
        // Up to 10 sounds at once on the music stream, the stream that onKeyDown's volume keys
        // adjust.
        this.spool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        this.soundIDexpl = spool.load(mContext, R.raw.explosion, 1);
 		this.soundIDmissile = spool.load(mContext, R.raw.missile, 1);
 		this.soundIDcolps = spool.load(mContext, R.raw.collapse, 1);
 		// Undoes any placement from the last level; the placement screen then moves actualX again.
 		mTurret.actualX = this.InterceptOriginX;
 		mTurret.visibleX = this.InterceptOriginX;
	  
        // After init every slot is already filled, so this only matters if initLevel is reached
        // some other way.
        if(allLevels[n]==null){
        	LevelStats currentLevel = new LevelStats();
        	currentLevel.level = n;
        	allLevels[n]=currentLevel;
        }//if
        
        // lvl must be set before createBuildings, which reads lvl.boss and buildingsN.
        lvl = new Level();
        lvl.setTo(n);
        // Copies the level's fire rate, length and building span into the fields that run and
        // createBuildings read.
        this.randFac=lvl.randFac;
        this.maxDelta=lvl.deltaCap;
        buildingsN = lvl.buildingsNu;
        
	  createBuildings();
        }
         
		/**
		 * Fills houses for the current level and sets houseCount to the number added. A boss level
		 * gets two large targets; otherwise a row grows leftward from the right edge.
		 */
		public void createBuildings() {
         this.houseCount =0;
         // Boss targets are types 50 and 51 with 400 hp each, 800 in all, the figure the boss bar
         // divides by.
         if(lvl.boss){
        	 
        	 
        	Building Building = new Building();
        	Building.bottom=this.mDisplayHeight;
        	Building.top =  mDisplayHeight-mBitmaps.powerboss0.getHeight();
        	// Both boss parts are placed from 1.1 times the screen width minus one damaged-bitmap
        	// width. Offsets of 19% and 48.5% of that width put them side by side, partly past the
        	// right edge.
        	Building.left = mDisplayWidth*1.1f-mBitmaps.powerbossdmg.getWidth()+mBitmaps.powerbossdmg.getWidth()*0.19f;
        		Building.right = Building.left+mBitmaps.powerboss0.getWidth();
        	Building.type =50;
        	Building.hp =400f;
        	houses.add(Building);
        	
        	
        	Building b2 = new Building();
        	b2.bottom= mDisplayHeight;
        	b2.top =  mDisplayHeight-mBitmaps.powerboss1.getHeight();
        	b2.left = mDisplayWidth*1.1f-(mBitmaps.powerbossdmg.getWidth())+mBitmaps.powerbossdmg.getWidth()*0.485f;
        	b2.right = b2.left+mBitmaps.powerboss1.getWidth();
        	b2.type =51;
        	b2.hp =400f;
        	this.houses.add(b2);
        	
        	
        	// The two boss parts count as two buildings, so both must collapse before the level is
        	// lost.
        	houseCount=houseCount+2;
        	
         }else{
        	 float spacer =0;
		// The offset i grows by one damaged-building width, and each building's left edge is the
		// screen width minus its own width minus 1.5 times i. With that width at 40 and buildingsN
		// at 200, i takes 0, 40, 80, 120 and 160, giving five buildings.
		for (int i = 0; i < buildingsN; i =(int) (i + mBitmaps.buildingdmgd
         						.getWidth())) {

			spacer = i*1.5f;
			
			// Offsets 0 up to 60 use the large building with the default type; later offsets use
			// the small type 2 building. In the example above, i of 0 and 40 are large and 80, 120
			// and 160 are small.
			if (i > 60) {

				Building Building = new Building();
				Building.left = mDisplayWidth
						- (mBitmaps.smallerBuildingdmg.getWidth()) - spacer;
				Building.right = Building.left
						+ (mBitmaps.smallerBuildingdmg.getWidth());
				Building.bottom = this.mDisplayHeight;
				Building.top =  mDisplayHeight
				- (mBitmaps.smallerBuildingdmg.getHeight());
				Building.type = 2;
				houses.add(Building);
				houseCount++;
			} else {
				Building Building = new Building();
				Building.left = mDisplayWidth
						- (mBitmaps.buildingdmgd.getWidth()) - spacer;
				Building.right = Building.left
						+ (mBitmaps.buildingdmgd.getWidth());

				Building.bottom = this.mDisplayHeight;
				Building.top =  mDisplayHeight
						- (mBitmaps.buildingdmgd.getHeight());
				houses.add(Building);
				houseCount++;
			}// if

         	}
        	 
         }//if
		}

        /**
         * Clears per-level counters and all entity lists and puts the jet back off the right edge
         * at 20% height, then saves progress. It runs before every level start and on leaving the
         * result screen.
         */
        public void reset(){
        welcomeTime = 0;
        sucess = false;
        delta      = 0;
        houseCount =0;
        houseTotalHp =0;
        damage     = 0;
        fRockets   = 0 ;
        enemyRockets =0;
        overShoot  =0;
        score      =0;
        total      =1;
        // The jet waits off screen at the right edge until run shows it in the last 250 ticks.
        mf15.x = mDisplayWidth;
	   mf15.y = mDisplayHeight*0.20f;
	   mf15.visible = false;
	   mf15.terminated = false;
         
		// Each list is cleared under its lock, matching the synchronized blocks run uses when it
		// prunes the same lists.
		synchronized(eMissiles){
    	    eMissiles.removeAll(eMissiles);
    	    eMissiles.clear();
     }//sync
			 synchronized(fMissiles){
    	    fMissiles.removeAll(fMissiles);
    	    fMissiles.clear();
     }//sync
			synchronized(houses){
    	    houses.removeAll(houses);
    	    houses.clear();
     }//sync
			 synchronized(removePaticles){
    	    this.paticles.clear();
    	    removePaticles.clear();
     }//sync
			 synchronized(removeWaves){
    	    waves.clear();
    	    removeWaves.clear();
     }//sync
			
			 synchronized(removeCementDust){
    	    cementDust.clear();
    	    removeCementDust.clear();
     }//sync
			// Saving here means the counters just cleared are not part of what is written; only
			// allLevels, bank and upgrades are stored.
			this.saveLevel();		 
        }//reset
    	    
        /**
         * Returning false leaves every key to the view's own key handling, where onKeyDown deals
         * with volume.
         */
        @Override
        public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
    		
    		return false;
    	}

/**
 * Volume up and down change the music stream with the system volume panel shown and report the key
 * as handled. Every other key returns false and passes on.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

	boolean make = false;
	switch (keyCode) {
	case KeyEvent.KEYCODE_VOLUME_UP:
		make = true;
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		
		break;

	case KeyEvent.KEYCODE_VOLUME_DOWN:
		make = true;
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

		break;
	}
	return make;
}



  /**
   * Plays the explosion and spawns 50 debris particles and one shock wave at (x, y), then vibrates
   * for 100 ms. It needs spool from initLevel and vibrator from init. It only appends to paticles
   * and waves, so run and onTouch can call it while walking the missile lists.
   */
  public void collision(float x , float y){
	  spool.play(soundIDexpl, // sound resource
	    		     1, 1, // left and right volume
	    		     1, // priority
	    		     0, // loop mode, 0 = no loop, -1 = looping
	    		     1 // playback rate
	    		   );
		// All 50 particles start at the same point; Debry itself must spread them as they update.
		for(int i=0;i<50;i++){
			Debry particle = new Debry();
			particle.x=x;
			particle.y=y;
			paticles.add(particle);
			
		}//for
		ShockWave wave = new ShockWave();
		wave.x = x;
		wave.y = y;
		waves.add(wave);
		// A vibration for every explosion; an intercept, a building hit and each enemy launch each
		// cause one.
		vibrator.vibrate(100);
     }
  
  
 /**
  * Used when a building's hp drops below 10. It adds 50 debris particles and one dust cloud at the
  * base of the building, plays the collapse and explosion sounds together, and vibrates.
  */
 public void collapse(float x , float y){

	 
	for(int i=0;i<50;i++){
		Debry particle = new Debry();
		particle.x=x;
		particle.y=y;
		paticles.add(particle);
		
	}//for
	// rand fills the dust's offset array, which onDraw uses to scatter its rings.
	Dust dust = new Dust();
	dust.x = x;
	dust.y = y;
	dust.rand();
	
	// Both sounds start in the same call, so the collapse is heard layered over an explosion.
	spool.play(soundIDcolps, // sound resource
  		     1, 1, // left and right volume
  		     1, // priority
  		     0, // loop mode, 0 = no loop, -1 = looping
  		     1 // playback rate
  		   );
	spool.play(soundIDexpl, // sound resource
  		     1, 1, // left and right volume
  		     1, // priority
  		     0, // loop mode, 0 = no loop, -1 = looping
  		     1 // playback rate
  		   );
	cementDust.add(dust);
	vibrator.vibrate(100);
 }
 
	/**
	 * Rebuilt by initLevel for each level; run pauses it on menu screens and resumes it during
	 * play.
	 */
	SoundPool spool;
	Vibrator vibrator;
	/**
	 * Preferences handle set by init and used by saveLevel.
	 */
	SharedPreferences state;
	float  wRatio;
	float  hRatio;
	/**
	 * Launch points set by initpaint. Placement moves InterceptOriginX when it is confirmed, and
	 * resetting the turret in initLevel does not move it back.
	 */
	float InterceptOriginX;
	float InterceptOriginY;
	float enemyOriginX;
	float enemyOriginY;
	AudioManager audio;
	
	/**
	 * Draws the screen for the current state. Each state has its own independent if, and only one
	 * matches since mGameState holds one token. The first frame also runs initpaint, which starts
	 * the loop.
	 */
	@Override
	@SuppressLint("DrawAllocation") 
	public void onDraw(Canvas canvas) {
	// Paints and origins depend on the screen size, so they are set up here on the first frame.
	if(initpaint){
			initpaint();
			initpaint=false;
		}//if
		// Upgrade shop. Turret layers show the current loadout, and the two buttons at the top are
		// wheels and laser. A dark overlay marks a button not yet bought. The button at the bottom
		// goes back.
		if (mGameState == mMech) {
			
			canvas.drawBitmap(this.mBitmaps.mechbg, 0, 0,null);
			
			canvas.drawText("Bank: " + this.bank, mDisplayWidth*0.75f,
					mDisplayHeight*0.1f, paintRedSmall);
			canvas.drawBitmap(this.mBitmaps.t0, 
					mDisplayWidth-this.mBitmaps.t0.getWidth(),
					mDisplayHeight-this.mBitmaps.t0.getHeight(), null);
			
			// The laser and plain barrels are drawn over the same base at the same spot, so
			// exactly one of them shows.
			if(this.mTurret.laser){
				canvas.drawBitmap(this.mBitmaps.t2, mDisplayWidth-this.mBitmaps.t0.getWidth(),
						mDisplayHeight-this.mBitmaps.t0.getHeight(), null);
				
			}else{
				canvas.drawBitmap(this.mBitmaps.t3, mDisplayWidth-this.mBitmaps.t0.getWidth(),
						mDisplayHeight-this.mBitmaps.t0.getHeight(), null);
			}//laser
			if(this.mTurret.wheels){
				canvas.drawBitmap(this.mBitmaps.t1,  mDisplayWidth-this.mBitmaps.t0.getWidth(),
						mDisplayHeight-this.mBitmaps.t0.getHeight(), null);
			}//wheels
					canvas.drawBitmap(this.mBitmaps.tmbtn,  mDisplayWidth*0.01f,
					mDisplayHeight*0.01f, null);
			canvas.drawBitmap(this.mBitmaps.t1m,  mDisplayWidth*0.01f,
					mDisplayHeight*0.01f, null);
			
			// The locked overlay is drawn over the button and its icon, so it must follow them.
			if(!this.mechbtns[0]){
				canvas.drawBitmap(this.mBitmaps.tmbtnfalse,  mDisplayWidth*0.01f,
						mDisplayHeight*0.01f, null);
			}
			
			canvas.drawBitmap(this.mBitmaps.tmbtn,  mDisplayWidth*0.01f,
					mDisplayHeight*0.01f+this.mBitmaps.tmbtn.getHeight(), null);
			
			canvas.drawBitmap(this.mBitmaps.t2m,  mDisplayWidth*0.01f,
					mDisplayHeight*0.01f+this.mBitmaps.tmbtn.getHeight(), null);
			
			if(!this.mechbtns[1]){
				canvas.drawBitmap(this.mBitmaps.tmbtnfalse,
						mDisplayWidth*0.01f ,
						mDisplayHeight*0.01f+this.mBitmaps.tmbtn.getHeight(), null);
			}
	
			
			// Back button in the bottom-left corner; onTouch tests the same box on ACTION_UP.
			canvas.drawBitmap(this.mBitmaps.tmbtn,  mDisplayWidth*0.01f,
					mDisplayHeight*0.99f-this.mBitmaps.tmbtn.getHeight(), null);
				canvas.drawBitmap(this.mBitmaps.tmbtnback,  mDisplayWidth*0.01f,
					mDisplayHeight*0.99f-this.mBitmaps.tmbtn.getHeight(), null);	
		}//if
		
		

		// Level select. best values are merged first, the per-level ratings are worked out,
		// unlocks are applied, and then six columns are drawn, each with a button and three rating
		// bars.
		if (mGameState == mLvlvSelect) {

			canvas.drawBitmap(mBitmaps.lvlselect, 0, 0, null);

			// Created fresh each frame with zeros. The loop fills only levels 0 to 5, so index 6
			// always stays 0.
			float accuracyLvl[] = new float[7];
			float shieldLvl[] = new float[7];
			float wallingLvl[] = new float[7];

			// A level that has never been played keeps 0 on all three bars, even when it has
			// stored best values.
			for (int i = 0; i < 6; i++) {
				if (allLevels[i] != null) {

					for (int x = 0; x < 3; x++) {
						// Keeps the best result so far for each of the three measures; vals holds
						// the latest run's numbers.
						if (allLevels[i].vals[x] > allLevels[i].bestvals[x]) {
							allLevels[i].bestvals[x] = allLevels[i].vals[x];
						}
					}
					// getMoreStats supplies the three bar fractions. A played level with 0.9, 0.8
					// and 0.7 fills its bars to 90%, 80% and 70%.
					if (allLevels[i].played) {
						float[] level = allLevels[i].getMoreStats();
						accuracyLvl[i] = level[0];
						shieldLvl[i] = level[1];
						wallingLvl[i] = level[2];
					}// if
				} else {
					accuracyLvl[i]=0;
					shieldLvl[i]=0;
					wallingLvl[i]=0;	
					 
				}
				
		
			}//for
				
					
			
 // a level unlocks the next one once its average rating is above 0.75
 for (int j =0;j<this.lvlbtns.length;j++){
					 
				 // With ratings of 0.9, 0.8 and 0.7 the average is 0.8, so the next button
				 // unlocks. For j = 6 the ratings are always 0, so the write to index j+1 never
				 // reaches index 7.
				 float achieved = (accuracyLvl[j]+shieldLvl[j]+wallingLvl[j])/3;
					    
						 
							 if(achieved>0.75f){
							 
							 this.lvlbtns[j+1]=true;
							 
						 }//ah
					 }//resto
					 
					 
					 
					 

			// Column x offset. Each column moves right by 5% of the width plus one button width,
			// and onTouch rebuilds the same boxes, so the two loops must keep the same spacing.
			float wSpacer = mDisplayWidth * 0.05f;
			canvas.drawText("Area1",mDisplayWidth*0.01f,
    				 mDisplayHeight*0.1f, this.paintRedSmall);
			canvas.drawBitmap(mBitmaps.target, (mDisplayWidth * 0.01f),
					(mDisplayHeight * 0.16f) + mBitmaps.num1.getHeight(), null);
			canvas.drawBitmap(mBitmaps.shield, (mDisplayWidth * 0.012f),
					(mDisplayHeight * 0.17f) + mBitmaps.target. getHeight()+ mBitmaps.num1. getHeight(), null);
			canvas.drawBitmap(mBitmaps.wall, (mDisplayWidth * 0.012f),
					(mDisplayHeight * 0.17f) +mBitmaps.shield. getHeight() + mBitmaps.target. getHeight()+ mBitmaps.num1. getHeight(), null);
			canvas.drawBitmap(mBitmaps.lvlbtn,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);

			canvas.drawBitmap(mBitmaps.num1,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);

			// Each measure's bar is a red background. A gray band covers its last 30%, and a green
			// fill grows from the left by the rating times the button width. The accuracy, shield
			// and wall rows sit at 18%, 24.5% and 31% of the height below the button.
			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
							+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintRed);

			// The gray band starts at 70% of the bar, close to the 0.75 unlock line, so a green
			// fill reaching into the gray is near unlocking.
			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.18f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
					+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintGray);

			// A rating of 0.5 fills half the button width with green.
			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * accuracyLvl[0]),
					(mDisplayHeight * 0.14f) + mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
							+ mBitmaps.num1. getHeight() +mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.245f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * shieldLvl[0]),
					(mDisplayHeight * 0.21f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
							+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.31f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * wallingLvl[0]),
					(mDisplayHeight * 0.275f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);
			
			
			// Moves to the next column; the same step repeats before each of the remaining
			// columns.
			wSpacer = wSpacer + (mDisplayWidth * 0.05f)+ mBitmaps.num1.getWidth();// spacer

			canvas.drawBitmap(mBitmaps.lvlbtn,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);

			canvas.drawBitmap(mBitmaps.num2,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);
			
			// A lock overlay covers the button of any level still locked; onTouch also checks the
			// same flag before starting it.
			if(!lvlbtns[1]){
			 
			
			  canvas.drawBitmap(mBitmaps.lvlbtnblock,
			  	(mDisplayWidth * 0.015f) + wSpacer,
			    (mDisplayHeight * 0.15f), null);
			
			}

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
							+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.18f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
					+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * accuracyLvl[1]),
					(mDisplayHeight * 0.14f) + mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
							+ mBitmaps.num1. getHeight() +mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.245f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * shieldLvl[1]),
					(mDisplayHeight * 0.21f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
							+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.31f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * wallingLvl[1]),
					(mDisplayHeight * 0.275f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			wSpacer = wSpacer + (mDisplayWidth * 0.05f)+ mBitmaps.num1. getWidth();// spacer

			canvas.drawBitmap(mBitmaps.lvlbtn,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);

			canvas.drawBitmap(mBitmaps.num3,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);
			
			if(!lvlbtns[2]){
			 
			
			  canvas.drawBitmap(mBitmaps.lvlbtnblock,
			  	(mDisplayWidth * 0.015f) + wSpacer,
			    (mDisplayHeight * 0.15f), null);
			
			}

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
							+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.18f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
					+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * accuracyLvl[2]),
					(mDisplayHeight * 0.14f) + mBitmaps.num1.getHeight() + mBitmaps.target. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
							+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.245f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * shieldLvl[2]),
					(mDisplayHeight * 0.21f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
							+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.31f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * wallingLvl[2]),
					(mDisplayHeight * 0.275f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			wSpacer = wSpacer + (mDisplayWidth * 0.05f)+ mBitmaps.num1. getWidth();// spacer

			canvas.drawBitmap(mBitmaps.lvlbtn,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);

			canvas.drawBitmap(mBitmaps.num4,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);
			
			if(!lvlbtns[3]){
			 
			
			  canvas.drawBitmap(mBitmaps.lvlbtnblock,
			  	(mDisplayWidth * 0.015f) + wSpacer,
			    (mDisplayHeight * 0.15f), null);
			
			}

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
							+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.18f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
					+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * accuracyLvl[3]),
					(mDisplayHeight * 0.14f) + mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
							+ mBitmaps.num1. getHeight() +mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.245f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * shieldLvl[3]),
					(mDisplayHeight * 0.21f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
							+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.31f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * wallingLvl[3]),
					(mDisplayHeight * 0.275f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			wSpacer = wSpacer + (mDisplayWidth * 0.05f)+ mBitmaps.num1. getWidth();// spacer

			canvas.drawBitmap(mBitmaps.lvlbtn,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);

			canvas.drawBitmap(mBitmaps.num5,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);
			
			
			if(!lvlbtns[4]){
					 
					
					  canvas.drawBitmap(mBitmaps.lvlbtnblock,
					  	(mDisplayWidth * 0.015f) + wSpacer,
					    (mDisplayHeight * 0.15f), null);
					
			}

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
							+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.18f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
					+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * accuracyLvl[4]),
					(mDisplayHeight * 0.14f) + mBitmaps.num1.getHeight() + mBitmaps.target. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
							+ mBitmaps.num1. getHeight() +mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.245f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * shieldLvl[4]),
					(mDisplayHeight * 0.21f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
							+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.31f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * wallingLvl[4]),
					(mDisplayHeight * 0.275f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			wSpacer = wSpacer + (mDisplayWidth * 0.05f)+ mBitmaps.num1. getWidth();// spacer

			canvas.drawBitmap(mBitmaps.lvlbtn,
					(mDisplayWidth * 0.015f) + wSpacer,
					(mDisplayHeight * 0.15f), null);

			canvas.drawBitmap(mBitmaps.numboss,
					(mDisplayWidth * 0.015f) + wSpacer,

					(mDisplayHeight * 0.15f), null);
			
			if(!lvlbtns[5]){
					 
					
					  canvas.drawBitmap(mBitmaps.lvlbtnblock,
					  	(mDisplayWidth * 0.015f) + wSpacer,
					    (mDisplayHeight * 0.15f), null);
					
			}


			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
							+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.18f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.14f)
					+ mBitmaps.num1. getHeight() + mBitmaps.target. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.18f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * accuracyLvl[5]),
					(mDisplayHeight * 0.14f) + mBitmaps.num1.getHeight() + mBitmaps.target. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1.getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
							+ mBitmaps.num1. getHeight() +mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.245f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.21f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.245f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * shieldLvl[5]),
					(mDisplayHeight * 0.21f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
							+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintRed);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer
					+ (mBitmaps.num1. getWidth() * 0.7f), (mBitmaps.num1. getHeight())
					+ (mDisplayHeight * 0.31f), (mDisplayWidth * 0.015f)
					+ wSpacer + mBitmaps.num1. getWidth(), (mDisplayHeight * 0.275f)
					+ mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(), this.paintGray);

			canvas.drawRect((mDisplayWidth * 0.015f) + wSpacer,
					(mBitmaps.num1. getHeight()) + (mDisplayHeight * 0.31f),
					(mDisplayWidth * 0.015f) + wSpacer
							+ (mBitmaps.num1. getWidth() * wallingLvl[5]),
					(mDisplayHeight * 0.275f) + mBitmaps.num1. getHeight() + mBitmaps.shield. getHeight(),
					this.paintGreen);

			// Bank balance and the mech shop button; the button's position comes from mechRect so
			// the drawn image and its touch box line up.
			canvas.drawText("Bank: " + this.bank, mDisplayWidth*0.75f,
					mDisplayHeight*0.1f, paintRedSmall);
			canvas.drawBitmap(this.mBitmaps.mech, this.mechRect.left,
					this.mechRect.top, null);

			
		}//select
		
		// Title screen. The menu panel fades in over about 150 frames, then the briefing and the
		// tap box are drawn.
		if (mGameState == mWelcome) {

			canvas.drawBitmap(mBitmaps.welcome, 0, 0, null);

			// welcomeTime runs to 150 in the else branch, and from then on the panel stays at the
			// alpha 150 that initpaint also used.
			if (welcomeTime > 149) {

				canvas.drawRect(mDisplayWidth*0.05f, 130*dpi, 0.95f*mDisplayWidth, 0.95f*mDisplayHeight, menu);;
				canvas.drawRect(0.36f*
						mDisplayWidth, 380f * dpi,
						620f * dpi, 430f * dpi, paintGreen);
				canvas.drawText("The resistance forces are terrorising our citizens",
						mDisplayWidth*0.12f, 150f*dpi, this.paintRedSmall);
				canvas.drawText("by bombarding their homes with rockets.",
						mDisplayWidth*0.12f, 175f*dpi, this.paintRedSmall);
				canvas.drawText("It is up to you to protect them:",
						mDisplayWidth*0.12f, 200f*dpi, this.paintRedSmall);
				canvas.drawText("1. Don't let enemy rockets hit the hoses",
						mDisplayWidth*0.12f, 225f*dpi, this.paintRedSmall);
				canvas.drawText("2. Don't let enemy rockets past your launcher",
						mDisplayWidth*0.12f, 250f*dpi, this.paintRedSmall);
				canvas.drawText("3. Try not waste ammunition - it's very costly",
						mDisplayWidth*0.12f, 275f*dpi, this.paintRedSmall);
				canvas.drawText("Good Luck & Have Fun", 0.18f*mDisplayWidth, 350f*dpi,
						paintRed);
				
				canvas.drawText("Tap To begin", 0.36f*mDisplayWidth, 420f*dpi,
						paintRed);

				
				
			} else {

				// fade the menu panel in
				welcomeTime++;
				// The panel alpha equals the frame count, so the fade speed follows the redraw
				// rate. At one frame per 17 ms tick it lasts about 2.5 seconds.
				menu.setAlpha((int) welcomeTime);
				canvas.drawRect(mDisplayWidth*0.05f, 130*dpi, 0.95f*mDisplayWidth, 0.95f*mDisplayHeight, menu);;

			}

		}

		
		
		
		
		
		// Pause and placement draw the full battlefield too, then add their overlays on top.
		if (mGameState == mPlay || mGameState == mPause || mGameState == mPlacement) {
			if (this.lvl.boss) {
				canvas.drawBitmap(mBitmaps.bitmapnight, 0, 0, null);
				
			} else {
				canvas.drawBitmap(mBitmaps.bitmap, 0, 0, null);
			}
			
			
			
			
			
			// The jet only shows once run makes it visible in the level's last 250 ticks.
			if(mf15.visible){
				canvas.drawBitmap(mBitmaps.f15, mf15.x, mf15.y,null);
			}//f15 draw
			
			//draw buildings
			
			
			
			Paint buildingpaint = new Paint();
			// A visible building is drawn as its damaged image, with the intact image on top at
			// alpha equal to hp, so it fades into the damage as hp drops. A hidden building is
			// drawn as ruins.
			for (Building Building : houses) {
				if(Building.visible){
					// Alpha is capped at 255 because boss parts start at 400 hp. The cap lasts
					// until hp falls below 255, and only then does the fade begin.
					if(Building.hp> 254){
						boss0Paint.setAlpha(255);
					}else{
					boss0Paint.setAlpha((int) Building.hp);
					}
					
				if(Building.type == 50){
					canvas.drawBitmap(mBitmaps.powerboss0dmg, Building.left, Building.bottom-mBitmaps.powerboss0.getHeight(), null);
					canvas.drawBitmap(mBitmaps.powerboss0, Building.left, Building.bottom-mBitmaps.powerboss0.getHeight(), boss0Paint);	
					// The glow shows while a boss part keeps more than 350 of its 400 hp, so it
					// goes out after the first hits.
					if(Building.hp> 350){
						canvas.drawBitmap(mBitmaps.powerboss0glow, Building.left, Building.bottom-mBitmaps.powerboss0.getHeight(), null);	
					}
				}
				if(Building.type == 51){
					
					canvas.drawBitmap(mBitmaps.powerboss1dmg, Building.left, Building.bottom-mBitmaps.powerboss0.getHeight(), null);
					canvas.drawBitmap(mBitmaps.powerboss1, Building.left, Building.bottom-mBitmaps.powerboss1.getHeight(), boss0Paint);
					
					if(Building.hp> 350){
						canvas.drawBitmap(mBitmaps.powerboss1glow, Building.left, Building.bottom-mBitmaps.powerboss0.getHeight(), null);	
					}
					
				}
				if (Building.type == 0) {
					canvas.drawBitmap(mBitmaps.buildingdmgd, Building.left,
							Building.top, null);
					
					// The cast truncates hp, so a building at 127.9 hp is drawn at alpha 127.
					buildingpaint.setAlpha((int) Building.hp);
					canvas.drawBitmap(mBitmaps.building, Building.left,
							Building.top, buildingpaint);
				}
				if (Building.type == 2) {
					canvas.drawBitmap(mBitmaps.smallerBuildingdmg,
							Building.left, Building.top, null);
					buildingpaint.setAlpha((int) Building.hp);
					canvas.drawBitmap(mBitmaps.smallerBuilding,
							Building.left, Building.top, buildingpaint);
				}
				}else{
					// Ruins sit on the bottom edge of the screen and use their own bitmap height,
					// not the building's box.
					if(Building.type == 0){
						canvas.drawBitmap(mBitmaps.debry, Building.left,
								this.mDisplayHeight-mBitmaps.debry.getHeight(), null);
					}
					if(Building.type == 2){
						canvas.drawBitmap(mBitmaps.smallerBuildingRuin,
								Building.left, this.mDisplayHeight-mBitmaps.smallerBuildingRuin.getHeight(), null);
					}
					
					
				}//if
			}
			
			
				// Interceptors are drawn as a 30-point trail plus a rotated missile bitmap centred
				// on the current position.
				for (InterseptorMissile missile : fMissiles) {
					
					if (missile.visible) {
						
						// Newer trail points are drawn later and brighter: index 29 at alpha 245
						// and index 0 at alpha 100. The radius flickers randomly between 0 and 4
						// dp each frame.
						for(int i = 29; i>=0;i--){
							Paint trailPaint = new Paint();
							trailPaint.setColor(Color.WHITE);
							trailPaint.setAlpha(100+(i*5));
							
							
							canvas.drawCircle(missile.hx[i],
									missile.hy[i], 2*(float)(Math.random()*2)*dpi, trailPaint);
						}
						
						// setRotate resets the shared matrix around the bitmap centre, and
						// postTranslate then moves that centre onto the missile. The order
						// matters, because the translation must come after the rotation.
						mBitmaps.matrix.setRotate(  missile.angle,
		        				mBitmaps.powergrad.getWidth()/  2 ,
		        				mBitmaps.powergrad.getHeight()/  2  );
		        			
		        				     mBitmaps.matrix.postTranslate(missile.x -( mBitmaps.powergrad.getWidth()/2), missile.y -( mBitmaps.powergrad.getHeight()/2));
		        				 canvas.drawBitmap(  mBitmaps.powergrad, mBitmaps.matrix, null);
					}//visible
				}//fMissiles

				// Enemy missiles show their 50-point predicted path as small red dots, a white
				// trail and a target marker centred on the missile.
				for (enemyMissiles missile : eMissiles) {

					if (missile.visible) {
						
						for (int i = 0; i < 50; i++) {
							canvas.drawCircle(missile.pathx[i],
									missile.pathy[i], 1.8f, paintRed);
						}
						// Powered missiles get trail dots of up to 4 dp, others up to 1 dp.
						if(missile.power){
						for(int i = 49; i>=0;i--){
							
							canvas.drawCircle(missile.hx[i],
									missile.hy[i], 2*(float)(Math.random()*2)*dpi, paint);	
						}
						}else{
							for(int i = 49; i>=0;i--){
								
								canvas.drawCircle(missile.hx[i],
										missile.hy[i], 0.5f*(float)(Math.random()*2)*dpi, paint);	
							}
						}
							canvas.drawBitmap(mBitmaps.target, missile.x - (mBitmaps.target.getWidth()/2), missile.y - (mBitmaps.target.getHeight()/2), null);
							
	
				

						mBitmaps.matrix.setRotate(missile.angle,
								mBitmaps.powergrad.getWidth() / 2,
								mBitmaps.powergrad.getHeight() / 2);

						mBitmaps.matrix.postTranslate(missile.x - (
								mBitmaps.powergrad
								.getWidth() / 2),
								missile.y - (mBitmaps.powergrad.getHeight() / 2));
						canvas
								.drawBitmap(mBitmaps.powergrad, mBitmaps.matrix, null);

					

					}
				}

				// Debris radius is random each frame, from 0 to 2 dp, which makes it flicker.
				for (Debry particle : paticles) {

					if (particle.visible) {
						canvas.drawCircle(particle.x, particle.y,
								(float) (Math.random() * 2) * dpi, paint);
					}
				}

				// Two translucent rings per wave, the yellow one at 90% of the red radius.
				for (ShockWave wave : this.waves) {

					if (wave.visible) {
						
						canvas.drawCircle(wave.x, wave.y,
								wave.r *dpi, wavePaint);	
						canvas.drawCircle(wave.x, wave.y,
								wave.r *0.9f*dpi, wavePaint2);
					}
				}
			
				// Each offset in rand gives two rings, one at full dust alpha and one at half.
				// Each ring shrinks by 1 dp (or 0.9 dp) per index, so later offsets draw smaller
				// rings.
				for (Dust dust : cementDust) {

					if (dust.visible) {
						for (int i = 0; i < dust.rand.length; i++) {
							Paint cement = new Paint();
							cement.setColor(Color.GRAY);
							cement.setAlpha(dust.alpha);
							canvas.drawCircle(dust.x + dust.rand[i], dust.y
									+ dust.rand[i], dust.r - i * dpi, cement);

							Paint cement2 = new Paint();
							cement2.setColor(Color.GRAY);
							cement2.setAlpha(dust.alpha / 2);
							canvas.drawCircle(dust.x + dust.rand[i], dust.y
									+ dust.rand[i], dust.r - ( (0.9f*i) * dpi), cement2);
						}
					}

				}

				// aim adds a segment to aimpath. The path is replaced right after drawing, so an
				// aim line shows for one frame and must be added again by each move event.
				canvas.drawPath(aimpath, this.aimPaint);
				canvas.drawPath(aimpath, this.aimPaint);
				aimpath = new Path();

				canvas.drawBitmap(mBitmaps.stronghold, enemyOriginX
						-(mBitmaps.stronghold.getWidth()/2), enemyOriginY, null);
				// With wheels the base follows mTurret.visibleX, which placement moves; without
				// wheels it stays at the fixed origin.
				if (this.mTurret.wheels) {
					canvas.drawBitmap(mBitmaps.turretwwheels,
							this.mTurret.visibleX - (mBitmaps.turretwwheels.getWidth()/2),
							InterceptOriginY + (mBitmaps.turretwwheels.getHeight()/2),
							null);
				} else {
					canvas.drawBitmap(mBitmaps.turretnowheels,
							InterceptOriginX - (mBitmaps.turretnowheels.getWidth()/2),
							InterceptOriginY + (mBitmaps.turretnowheels.getHeight()/2),
							null);
				}

				// The barrel rotates by aimAngle, which onTouch derives from the drag or laser
				// direction, and is placed at the fixed launch origin.
				mBitmaps.matrix.setRotate(aimAngle, mBitmaps.turret.getWidth() / 2,
						mBitmaps.turret.getHeight() / 2);
				
				if (this.mTurret.laser ) {
					mBitmaps.matrix.postTranslate(
							(this.InterceptOriginX - (mBitmaps.powergrad.getWidth() / 2)),
							this.InterceptOriginY - (mBitmaps.powergrad.getHeight() / 2));
					canvas.drawBitmap(
							mBitmaps.laser,
							mBitmaps.matrix, null);
					
					
					
					// laser heat gauge
					canvas.drawRect(mDisplayWidth*0.99f, 0, mDisplayWidth, (0.6f*mDisplayHeight), paintGreen);
					// Green full strip on the right edge, covering 60% of the height, with red
					// rising from its bottom. At heat 150, heatperc is 0.5 and the red fills the
					// lower half.
					canvas.drawRect(mDisplayWidth*0.99f, (0.6f*mDisplayHeight)-((0.6f*mDisplayHeight)*heatperc), mDisplayWidth, 0.6f*mDisplayHeight, paintRed);
				} else {
					mBitmaps.matrix.postTranslate(
							(this.InterceptOriginX - (mBitmaps.powergrad.getWidth() / 2)),
							this.InterceptOriginY - (mBitmaps.powergrad.getHeight() / 2));
					canvas.drawBitmap(
							mBitmaps.turret,
							mBitmaps.matrix, null);

				}

				
				// total is recomputed each play tick, so this score moves as buildings lose hp and
				// missiles are fired.
				canvas.drawText(total+"", mDisplayWidth*0.06f, mDisplayHeight*0.1f, paintRed);	
				if((this.maxDelta-this.delta)>500){
					
					// The timer shows delta/24 minus maxDelta/24, each divided separately, so it
					// counts up toward zero from a negative value. For example, maxDelta 2400 and
					// delta 1200 show "T-50". It is red while more than 500 ticks remain and green
					// in the last 500.
					canvas.drawText("T"+((int)(delta/24)-(int)(maxDelta/24)), mDisplayWidth*0.8f, mDisplayHeight*0.1f, paintRed);
					
				}else{
					canvas.drawText("T"+((int)(delta/24)-(int)(maxDelta/24)), mDisplayWidth*0.8f, mDisplayHeight*0.1f, paintGreen);
				}

				
				// lvl.level counts from 0, so the first level shows as lvl:1.
				canvas.drawText("lvl:"+(lvl.level+1), mDisplayWidth*0.35f, mDisplayHeight*0.1f, paintRed);	
				if(this.lvl.boss){
					canvas.drawBitmap(mBitmaps.pwric, mDisplayWidth*0.01f, mDisplayHeight*0.15f, null);
					
					
				
					canvas.drawRect(
							mBitmaps.pwric.getWidth()+(mDisplayWidth*0.01f),
							(0.2f*mDisplayHeight),
							mBitmaps.pwric.getWidth()+(mDisplayWidth*0.01f)+(mDisplayWidth*0.5f), 
							0.22f*mDisplayHeight, 
							paintRed);
					// Green over red covers half the screen width at 800 total hp. With both boss
					// parts at 200 hp the green spans a quarter of the width.
					canvas.drawRect(
							mBitmaps.pwric.getWidth()+(mDisplayWidth*0.01f),
							(0.2f*mDisplayHeight),
							mBitmaps.pwric.getWidth()+(mDisplayWidth*0.01f)+((mDisplayWidth*0.5f)*(float)this.houseTotalHp/800), 
							0.22f*mDisplayHeight, 
							paintGreen);
				}
				
			// Darkened battlefield with three stacked buttons. Each button's RectF is stored so
			// onTouch can test taps against exactly what was drawn.
			if(this.mGameState==this.mPause){
			Paint overlay = new Paint();
			overlay.setColor(Color.BLACK);
			overlay.setAlpha(120);
			canvas.drawRect(0, 0, mDisplayWidth, mDisplayHeight, overlay);
			canvas.drawText("PAUSE", ((float)mDisplayWidth/2)-60, ((float)mDisplayHeight/2)-60,this.paintRed);
			float x= ((float)mDisplayWidth/2);
			float y= ((float)mDisplayHeight/2)-30;
			float spacer =10;
			
			canvas.drawBitmap(this.mBitmaps.btn1, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
			canvas.drawBitmap(this.mBitmaps.cntn, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
			// Built from the same x, y and spacer used to draw the button, so the touch box always
			// matches the image.
			this.pauseBtns[0] =new RectF(x-(this.mBitmaps.btn1.getWidth()/2),y+spacer, x-(this.mBitmaps.btn1.getWidth()/2)+this.mBitmaps.btn1.getWidth(), y+spacer+this.mBitmaps.btn1.getHeight());
			
			
			// Each following button is one button height plus 20 px lower.
			spacer  +=  (this.mBitmaps.btn1.getHeight()+20);
			canvas.drawBitmap(this.mBitmaps.btn1, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
			canvas.drawBitmap(this.mBitmaps.mainmenu, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
			this.pauseBtns[1] =new RectF(x-(this.mBitmaps.btn1.getWidth()/2),y+spacer, x-(this.mBitmaps.btn1.getWidth()/2)+this.mBitmaps.btn1.getWidth(), y+spacer+this.mBitmaps.btn1.getHeight());
			
			
			spacer  +=  (this.mBitmaps.btn1.getHeight()+20);		
			canvas.drawBitmap(this.mBitmaps.btn1, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
			canvas.drawBitmap(this.mBitmaps.quit, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
			this.pauseBtns[2] =new RectF(x-(this.mBitmaps.btn1.getWidth()/2),y+spacer, x-(this.mBitmaps.btn1.getWidth()/2)+this.mBitmaps.btn1.getWidth(), y+spacer+this.mBitmaps.btn1.getHeight());
				
			}	
				
				// Launcher placement. Taps in the green strip on the right 40% of the screen
				// choose a spot, and the continue button, stored in pauseBtns[0], confirms it.
				if(mGameState==this.mPlacement){
					Paint overlay = new Paint();
					overlay.setColor(Color.BLACK);
					overlay.setAlpha(120);
					canvas.drawRect(0, 0, mDisplayWidth, mDisplayHeight, overlay);
					canvas.drawText("Select launcher placement", ((float)mDisplayWidth/2)-300, ((float)mDisplayHeight/2)-60,this.paintRed);
					
					
					
					
					
					
					overlay.setColor(Color.GREEN);
					overlay.setAlpha(120);
					// Marks the area where onTouch accepts placement taps, x beyond 60% of the
					// width.
					canvas.drawRect(0.6f*mDisplayWidth, 0.98f*mDisplayHeight, mDisplayWidth, mDisplayHeight, overlay);
					
					canvas.drawBitmap(mBitmaps.turretwwheels,
							this.mTurret.visibleX - (mBitmaps.turretwwheels.getWidth()/2),
							InterceptOriginY + (mBitmaps.turretwwheels.getHeight()/2),
							null);

					
					mBitmaps.matrix.setRotate(aimAngle, mBitmaps.turret.getWidth() / 2,
							mBitmaps.turret.getHeight() / 2);
					
					if (this.mTurret.laser ) {
						mBitmaps.matrix.postTranslate(
								(this.mTurret.visibleX  - (mBitmaps.powergrad.getWidth() / 2)),
								this.InterceptOriginY - (mBitmaps.powergrad.getHeight() / 2));
						canvas.drawBitmap(
								mBitmaps.laser,
								mBitmaps.matrix, null);
					} else {
						mBitmaps.matrix.postTranslate(
								(this.mTurret.visibleX  - (mBitmaps.powergrad.getWidth() / 2)),
								this.InterceptOriginY - (mBitmaps.powergrad.getHeight() / 2));
						canvas.drawBitmap(
								mBitmaps.turret,
								mBitmaps.matrix, null);

					}
					float x= ((float)mDisplayWidth/2);
					float y= ((float)mDisplayHeight/2)-30;
					float spacer =10;
					canvas.drawBitmap(this.mBitmaps.btn1, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
					canvas.drawBitmap(this.mBitmaps.cntn, x-(this.mBitmaps.btn1.getWidth()/2), y+spacer, null);
					// Reuses pause slot 0, so the placement continue box and the pause continue
					// box share one field.
					this.pauseBtns[0] =new RectF(x-(this.mBitmaps.btn1.getWidth()/2),y+spacer, x-(this.mBitmaps.btn1.getWidth()/2)+this.mBitmaps.btn1.getWidth(), y+spacer+this.mBitmaps.btn1.getHeight());
					
				}
	
}//play

	// Result screen for a win or a loss. Best values are merged, then achievement badges and the
	// final score are drawn.
	if (mGameState == mSucess || mGameState == mDefeat) {
			
			if (this.sucess) {
				canvas.drawBitmap(mBitmaps.sucess, 0, 0, null);
			} else {
				canvas.drawBitmap(mBitmaps.fail, 0, 0, null);
			}
			canvas.drawRect(0.36f*mDisplayWidth, 380f * dpi,
					620f * dpi, 430f * dpi, paintGreen);
			
			
			canvas.drawText("Tap To begin", 0.36f*mDisplayWidth, 420f*dpi,
					paintRed);
			
			
			

			canvas.drawText("Level: "+(this.lvl.level+1), 0.2f*mDisplayWidth, 50f*dpi, paintRed);
			canvas.drawText("Achievments: ", 0.2f*mDisplayWidth, 150f*dpi, paintRed);
			
			
			
			
			// Same merge as on level select, so a record shows here before the player returns to
			// the menu.
			for (int x = 0; x < 3; x++) {
				if (allLevels[lvl.level].vals[x] > allLevels[lvl.level].bestvals[x]) {
					allLevels[lvl.level].bestvals[x] = allLevels[lvl.level].vals[x];
					

				}
			}

			// Achievement thresholds use these ratings: above 0.74 for each single badge, and an
			// average above 0.8 for Excellence.
			float[] stats=	 allLevels[lvl.level].getMoreStats();
		
			float spacer = 0.2f;
		// An accuracy rating of 0.75 earns Sniper; 0.74 exactly does not.
		if(stats[0]>0.74f){
			canvas.drawBitmap(mBitmaps.target, mDisplayWidth*spacer,
				mBitmaps.num1.getHeight()+(mDisplayHeight*0.25f), null);
			canvas.drawText("Sniper", mDisplayWidth*(spacer*1.2f), mBitmaps. num1. getHeight()+(mDisplayHeight*0.30f),
					paintRedSmall);
		}
		
		if(stats[1]>0.74f){
			canvas.drawBitmap(mBitmaps.shield, mDisplayWidth*spacer,
					mBitmaps.target. getHeight()+mBitmaps.num1. getHeight()+(mDisplayHeight*0.27f), null);
			canvas.drawText("Protector", mDisplayWidth*(spacer*1.2f),mBitmaps. target. getHeight()+ mBitmaps. num1. getHeight()+(mDisplayHeight*0.32f),
					paintRedSmall);
		}	
			
		// Ratings of 0.9, 0.8 and 0.75 average 0.817, which earns Excellence.
		if(((stats[0]+stats[1]+stats[2])/3)>0.8f){
			canvas.drawBitmap(mBitmaps.rank, mDisplayWidth*(2*spacer),
					mBitmaps.target. getHeight()+mBitmaps.num1. getHeight()+(mDisplayHeight*0.27f), null);
			canvas.drawText("Excellence", mDisplayWidth*(spacer*2.2f), mBitmaps. target. getHeight()+ mBitmaps. num1. getHeight()+(mDisplayHeight*0.32f),
					paintRedSmall);
		}//achrez
	
		if(stats[2]>0.74f){
			canvas.drawBitmap(mBitmaps.wall, mDisplayWidth*spacer,
					mBitmaps.shield. getHeight()+mBitmaps.target. getHeight()+mBitmaps.num1. getHeight()+(mDisplayHeight*0.27f), null);
			canvas.drawText("Blocker", mDisplayWidth*(spacer*1.2f), mBitmaps. shield. getHeight()+mBitmaps. target. getHeight()+ mBitmaps. num1. getHeight()+(mDisplayHeight*0.32f),
					paintRedSmall);
		}
		
		canvas.drawText("Total score is: "+total, 0.2f*mDisplayWidth, 350f*dpi, paintRed);
		}//s/d
	}



/**
 * Adds a closed segment from (x1, y1) to (x2, y2) to aimpath. onDraw strokes it on the next frame
 * and then replaces the path.
 */
public void aim(float x1,float y1,float x2,float y2){
	aimpath.moveTo(x1, y1);
		aimpath.lineTo(x2, y2);
		aimpath.close();
	
}//aim

	 /**
	  * Start of the current drag, recorded on ACTION_DOWN in slingshot mode.
	  */
	 float x1=0;
	 float y1=0;
	 /**
	  * Collects aim segments until the next frame; onDraw and the launch code both replace it with
	  * an empty path.
	  */
	 Path aimpath = new Path();

	
/**
 * Routes each touch by state. Most branches are chained with else, but the play, result and pause
 * checks below are separate ifs, so a state change made earlier in this call can let the same
 * event be handled again further down. Always returns true, so every event in the gesture keeps
 * arriving.
 */
@Override
public boolean onTouch(View view,MotionEvent e){

	if(mGameState==mWelcome){
	// The tap box is in dp units and matches the green start box drawn on the welcome screen.
	if(e.getX()>270*dpi && (e.getX()<620*dpi) && e.getY()>380*dpi && (e.getY()<430*dpi)){
		init();
		this.mGameState = mLvlvSelect;
		this.welcomeTime = 0;
	}//welcome
	}//state
	
	else if(mGameState==mLvlvSelect){
		
			// Rebuilds the six level button boxes with the same spacing onDraw uses, so a tap is
			// tested against the drawn position.
			RectF[] btns = new RectF[6];
			float wSpacer = mDisplayWidth * 0.05f;
			for (int j = 0; j < 6; j++) {

				btns[j] = new RectF();

				btns[j]. left = (mDisplayWidth * 0.015f) + wSpacer;
				btns[j]. top = mDisplayHeight * 0.15f;
				btns[j]. right = btns[j]. left + mBitmaps.num1. getWidth();
				btns[j]. bottom = btns[j]. top + mBitmaps.num1. getHeight();

				wSpacer = wSpacer + (mDisplayWidth * 0.05f)+ mBitmaps.num1. getWidth();// spacer

			}//initi	
			// Opens the shop; the box is mechRect, set in init.
			if(e.getX()>mechRect.left && (e.getX()<mechRect.right) && e.getY()>mechRect.top && (e.getY()<mechRect.bottom)){
				System.out.println("MECH!!!!");
				this.mGameState=mMech;
			}//xxx
			
			
			// wipe all progress and upgrades
			if(e.getX()>800 && (e.getX()<850) && e.getY()>20 && (e.getY()<50)){
				
				// This box is in raw pixels, 800 to 850 wide and 20 to 50 high, not scaled by dpi.
				// Every slot gets a new LevelStats, unlocks are cleared, the bank goes to 0, and
				// the turret and bought upgrades are dropped.
				this.allLevels = new LevelStats[7];
				this.lvlbtns = new boolean [7];
				for(int x=0;x<allLevels.length;x++){
					allLevels[x]=new LevelStats();
					this.bank=0;
					this.mechbtns[0]=false;
					this.mechbtns[1]=false;
					mTurret = new Turret();
					
					
				}
				
				// Persists the wiped state at once, so a restart does not bring the old progress
				// back.
				saveLevel();
					
				
				
				
			}//xxx
			
			if(e.getX()>800 && (e.getX()<850) && e.getY()>20 ){
				
				
				
				
				
			}//xxx
			
	// Level 1 has no unlock check and can always be started.
	if((e.getX()>btns[0].left && (e.getX()<btns[0].right) && e.getY()>btns[0].top && (e.getY()<btns[0].bottom))){
			// The order matters: reset empties houses before initLevel builds new buildings, and
			// initGame chooses play or placement last. When it picks play, the same ACTION_DOWN
			// reaches the play block below and records the drag start.
			reset();
			this.initLevel(0);
			initGame();
			// Marks the slot as in use for this session; saveLevel still writes true for every
			// slot.
			allLevels[0].restored=false;
			
	}
	
	
	//**********************************************************************************//
	//----------------------------------level2-------------------------------
	//**********************************************************************************//
	
	if(e.getX()>btns[1].left && (e.getX()<btns[1].right) && e.getY()>btns[1].top && (e.getY()<btns[1].bottom) && lvlbtns[1] ){
		// Levels 2 to 6 start the same way but only once lvlbtns unlocks them.
		reset();
		this.initLevel(1);
		this.initGame();
		allLevels[1].restored= false;
	}//2
	
	if(e.getX()>btns[2].left && (e.getX()<btns[2].right) && e.getY()>btns[2].top && (e.getY()<btns[2].bottom) && lvlbtns[2]){
		reset();
		this.initLevel(2);
		this.initGame();
		allLevels[2].restored= false;
	}//3
	if(e.getX()>btns[3].left && (e.getX()<btns[3].right) && e.getY()>btns[3].top && (e.getY()<btns[3].bottom) && lvlbtns[3]){
		reset();
		this.initLevel(3);
		this.initGame();
		allLevels[3].restored= false;
	}//4
	if(e.getX()>btns[4].left && (e.getX()<btns[4].right) && e.getY()>btns[4].top && (e.getY()<btns[4].bottom) && lvlbtns[4]){
		reset();
		this.initLevel(4);
		this.initGame();
		this.allLevels[4].restored = false;
	}//5
	if(e.getX()>btns[5].left && (e.getX()<btns[5].right) && e.getY()>btns[5].top && (e.getY()<btns[5].bottom) && lvlbtns[5]){
		reset();
		this.initLevel(5);
		this.initGame();
		allLevels[5].restored= false;
	}//b
	
	}//state
	
	  else if(this.mGameState==mPlacement){
		   		  
			// Only ACTION_DOWN counts here, so dragging does not keep moving the launcher.
			if(e.getAction() == MotionEvent.ACTION_DOWN){   
			// Continue confirms the chosen spot: the launch origin and the drawn base both move to
			// actualX, and play begins.
			if(e.getX()>pauseBtns[0].left && (e.getX()<pauseBtns[0].right) && e.getY()>pauseBtns[0].top && (e.getY()<pauseBtns[0].bottom)){
				this.InterceptOriginX = this.mTurret.actualX;
				this.mGameState=mPlay;
				this.mTurret.visibleX= this.mTurret.actualX;
			}else if(e.getX()>mDisplayWidth*0.6f){
				this.mTurret.actualX = e.getX();
			}	
			}	
		}//placement
	  
	  else if (this.mGameState==mMech) {
	
		  
		  
			// Shop buttons act on ACTION_UP, so one tap triggers once even though down and up both
			// arrive here.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (e.getX() > mDisplayWidth*0.01f
						&& e.getX() < (mDisplayWidth*0.01f)+this.mBitmaps.tmbtn.getWidth()
						&& e.getY() > mDisplayHeight*0.99f-this.mBitmaps.tmbtn.getHeight()
						&& e.getY() < mDisplayHeight*0.99f ) {
					
					// Saves before leaving so purchases and toggles are kept.
					saveLevel();
					this.mGameState = mLvlvSelect;
				}
				
				if (e.getX() > mDisplayWidth*0.01f
						&& e.getX() < (mDisplayWidth*0.01f)+this.mBitmaps.tmbtn.getWidth()
						&& e.getY() > mDisplayHeight*0.01f
						&& e.getY() < (mDisplayHeight*0.01f)+this.mBitmaps.tmbtn.getHeight() ) {
					
					// Once bought, the button toggles wheels on and off at no cost.
					if(this.mechbtns[0]){
						if(this.mTurret.wheels){
							this.mTurret.wheels=false;
						}else{
							this.mTurret.wheels=true;
						}//a
					}else{
						
						// A balance of 1999 shows the warning; 2000 or more buys the upgrade and
						// leaves bank minus 2000.
						if(this.bank<2000){
							CharSequence text = "Insufficient funds";
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(this.mContext, text, duration);
							toast.show();
						}else{
							CharSequence text = "Unlocked!";
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(this.mContext, text, duration);
							toast.show();
							this.mechbtns[0]=true;
							this.bank = this.bank-2000;
						}
						
						
					}
					
					// Saved after every tap on this button, whether it bought, toggled or failed.
					this.saveLevel();
				}
				
				if (e.getX() > mDisplayWidth*0.01f
						&& e.getX() < (mDisplayWidth*0.01f)+this.mBitmaps.tmbtn.getWidth()
						&& e.getY() > mDisplayHeight*0.01f
							+this.mBitmaps.tmbtn.getHeight()
						&& e.getY() < mDisplayHeight*0.01f
							+this.mBitmaps.tmbtn.getHeight()*2) {
									
						// Once bought, the laser toggles at no cost and switches play between
						// slingshot and laser aiming.
						if(this.mechbtns[1]){
							if(this.mTurret.laser){
								this.mTurret.laser=false;
							}else{
								this.mTurret.laser=true;
							}//a
						}else{
							
							// Same purchase rule as wheels, with a price of 4000.
							if(this.bank<4000){
								CharSequence text = "Insufficient funds";
								int duration = Toast.LENGTH_SHORT;
								Toast toast = Toast.makeText(this.mContext, text, duration);
								toast.show();
							}else{
								CharSequence text = "Unlocked!";
								int duration = Toast.LENGTH_SHORT;
								Toast toast = Toast.makeText(this.mContext, text, duration);
								toast.show();
								this.mechbtns[1]=true;
								this.bank = this.bank-4000;
							}
							
							
						}
						
						this.saveLevel();
					}
				
				
				}
			
		}//m
		
		
		// Two control modes: slingshot, where a drag from anywhere launches an interceptor, and
		// laser, where moving the finger destroys enemy missiles near it.
		if(mGameState==this.mPlay){
			
			if(!mTurret.laser){
			if(e.getAction() == MotionEvent.ACTION_DOWN){   
				// Records the drag start; the launch vector is measured from here, not from the
				// launcher.
				x1 = e.getX();
				y1=e.getY();	
			}
			
			if(e.getAction() == MotionEvent.ACTION_MOVE){   
				x2 = e.getX();
				y2 =e.getY();	
				
				// The aim line starts at the launcher and shows the drag vector doubled. A drag of
				// (50, -30) draws a line to the origin plus (100, -60).
				aim(InterceptOriginX,InterceptOriginY,InterceptOriginX+((x2-x1)*2),InterceptOriginY+((y2-y1)*2));
				// atan2 takes dx first, and the result is negated and shifted by 90 degrees to
				// suit the barrel bitmap. A drag straight right, (100, 0), gives atan2 of 90
				// degrees and an angle of -180.
				aimAngle=	(float)(-1*(Math.toDegrees(Math.atan2(x2-x1,y2-y1))) - 90);
			
			}	
			if(e.getAction() == MotionEvent.ACTION_UP){   
				// Clears any leftover aim line when the finger lifts.
				aimpath = new Path();
				x2 = e.getX();
				y2 =e.getY();
				InterseptorMissile missile = new InterseptorMissile();
				missile.x = InterceptOriginX;
				missile.y = InterceptOriginY;
				
				// A 100 px drag gives an acceleration of 0.01. At dpi 1 the 0.007 threshold needs
				// a drag of more than 70 px on at least one axis to launch.
				float accelX = (x2-x1) * 0.0001f;
				float accelY = (y2-y1) * 0.0001f;
				
				// ignore drags too short to launch
				if (Math.abs(accelX)>0.007f*dpi || Math.abs(accelY)> 0.007f*dpi ){
					missile.accelX = accelX;
					missile.accelY = accelY;
					fMissiles.add(missile);
					missile.streamID = spool.play(soundIDmissile, // sound resource
		    		                                0.1f, 0.1f, // left and right volume
		    		                                1, // priority
		    		                                0, // loop mode, 0 = no loop, -1 = looping
		    		                                1 // playback rate
		    		                                );
					// Each launch costs 5 points in run's total formula.
					fRockets++;
				}
				
				
			}
			}else{
				
				
				
				// Laser mode acts only on ACTION_MOVE and only while heat is under 300. Each move
				// event adds 10 heat and run removes 1 per tick, so 30 quick moves from cold reach
				// the cap.
				if(e.getAction() == MotionEvent.ACTION_MOVE){ 
					if (this.mTurret.heat<300f){
						mTurret.heat = 	mTurret.heat+10;
						aimpath = new Path();
						// The aim line turns green and thicker here and stays that way for the
						// rest of the session.
						aimPaint.setColor(Color.GREEN);
						aimPaint.setStrokeWidth(2);
						x2 = e.getX();
						y2 =e.getY();	
					aim(InterceptOriginX,InterceptOriginY,e.getX(),e.getY());
					aimAngle = (float) (-1*(Math.toDegrees(Math.atan2(x2-InterceptOriginX,y2-InterceptOriginY))) - 90);
					for(enemyMissiles missile : this.eMissiles ) {
					// Kills any visible or hidden enemy missile whose centre lies between 1 and 27
					// px from the finger.
					if(Math.sqrt(((e.getX()-missile.x)*(e.getX()-missile.x))+((e.getY()-missile.y)*(e.getY()-missile.y)))<27 &&
							Math.sqrt(((e.getX()-missile.x)*(e.getX()-missile.x))+((e.getY()-missile.y)*(e.getY()-missile.y)))>1){
						this.spool.stop(missile.streamID);
						missile.visible = false;
						
						spool.stop(missile.streamID);
						this.collision(missile.x, missile.y);
						// A laser kill adds to score and to fRockets, so under the total formula
						// it is worth 20 minus 5, a net 15.
						this.score++;
						this.fRockets++;
						
					}//kill
				}
					}
			}	
			}//laser
			
		}//play onclickX
		
		//win lose cont
		if((mGameState==mSucess || mGameState==mDefeat) && (e.getX()>270*dpi && (e.getX()<620*dpi) && e.getY()>380*dpi && (e.getY()<430*dpi))){
			// reset already saves; the second save writes the same data. The music then switches
			// from the result track back to the looping menu track.
			this.reset();
			this.saveLevel();
			this.mGameState=mLvlvSelect;
			// The player must be stopped and released before a new one is created, or the old
			// track keeps its resources.
			this.mPlayer.stop();
			this.mPlayer.release();
			mPlayer = MediaPlayer.create(mContext, R.raw.menu1);
			
			
			mPlayer.setLooping(true);
			mPlayer.start();	
			
	}//diefeat
		
			// Tests the boxes onDraw stored for the pause buttons, so at least one pause frame
			// must have been drawn first.
			if (this.mGameState==this.mPause){
				
				if(e.getX()>pauseBtns[0].left && (e.getX()<pauseBtns[0].right) && e.getY()>pauseBtns[0].top && (e.getY()<pauseBtns[0].bottom)){
					this.mGameState=mPlay;
				}//cont
				
				if(e.getX()>pauseBtns[1].left && (e.getX()<pauseBtns[1].right) && e.getY()>pauseBtns[1].top && (e.getY()<pauseBtns[1].bottom)){
					this.mGameState=mLvlvSelect;
				}//cont
				
				if(e.getX()>pauseBtns[2].left && (e.getX()<pauseBtns[2].right) && e.getY()>pauseBtns[2].top && (e.getY()<pauseBtns[2].bottom)){
					this.mGameState=mWelcome;
				}//cont
				
			}//pause
				 
				
		// Consuming every event keeps the rest of the gesture (moves and up) coming to this
		// listener.
		return true;
}//touch
/**
 * One game tick: requests a redraw, then updates according to state, and in every state reposts
 * itself 17 ms later, close to 60 ticks a second. Menu states pause the sound pool, placement
 * moves the launcher, and play runs the whole simulation.
 */
@Override
public void run() {
	
	
	// invalidate only schedules onDraw, which runs after this tick returns.
	invalidate(); // redraw screen
	
	// autoPause pauses every active stream. The null check covers the menus shown before any level
	// has made a pool.
	if (mGameState==mWelcome || mGameState==mLvlvSelect || mGameState ==mPause){
	
        	if(this.spool!=null){
        		this.spool.autoPause();
        	}
	}else if(mGameState == mPlacement){
		
		
		// Runs each placement tick to move the turret toward its chosen spot.
		mTurret.transit();
		
		
	} else if(this.mGameState==this.mPlay){
	
	// Resumes streams paused by the menu branch, and is called on every play tick.
	spool.autoResume();
	
	
	// The jet appears for the last 250 ticks and moves each tick.
	if(this.maxDelta-this.delta<250){
		this.mf15.visible=true;
		this.mf15.update();
	}//delta
	
	// Only ticks with 49, 48, 47 and 46 ticks remaining fall in this window, so four explosions go
	// off at the fixed point (15, 464). Setting terminated stops enemyFire for the rest of the
	// level.
	if(this.maxDelta-this.delta<50 &&this.maxDelta-this.delta>45){
		this.mf15.terminated=true;
		this.collision(15, 464); 
	}
	
	// Winning is surviving past maxDelta. The rest of this tick still runs after the state
	// changes.
	if(delta >maxDelta){
		this.gTotal=this.gTotal+this.total;
		sucess = true;
		// The order here must match what LevelStats.setStats expects.
		int[] vals = { lvl.level, damage, fRockets, enemyRockets,
				overShoot, score, total };
		
		
		allLevels[lvl.level].played = true;
		allLevels[lvl.level].setStats(vals);
		// The state passes through mDefeat and ends at mSucess, which is what the next tick and
		// onDraw see.
		this.mGameState =mDefeat;
		this.mPlayer.stop();
		this.mPlayer.release();
		mPlayer = MediaPlayer.create(mContext, R.raw.sucess);
		
		
		mPlayer.start();	
		
		// The level's total goes into the bank; with total at 600 and bank at 2 the bank becomes
		// 602.
		bank = bank + total;
		this.mGameState =mSucess;
		
		
	}
	// Counts every play tick, including the one that ended the level.
	delta++;
	// Cools the laser by one heat per tick. heatperc is updated only while heat is above 0, and
	// the step from 1 to 0 sets it to 0.
	if(this.mTurret.heat>0){
		System.out.println("heat%:"+heatperc);
		mTurret.heat--;
		this.heatperc =mTurret.heat/300;
	}
	
	
	
	// Recomputed from all buildings, collapsed ones included, so their remaining hp below 10 still
	// counts.
	houseTotalHp = 0;
	for (  Building Building : houses) { 
		houseTotalHp = (int) (houseTotalHp+Building.hp);
	}//for
		// Example: building hp summing to 500, score 4, 10 enemy launches and 6 shots give 500 +
		// 80 + 50 - 30 = 600.
		total = houseTotalHp + (score * 20) + (enemyRockets * 5)  -(fRockets * 5);

	// An interceptor is hidden when it leaves the box from -10 to 900 across and -10 to 500 down,
	// fixed pixel bounds matching the 854 by 480 layout.
	for (InterseptorMissile missile : fMissiles) {
			if (missile.visible){
				
				missile.update();

				if (missile.x > 900 || missile.x < -10 || missile.y > 500
						|| missile.y < -10){
					missile.visible = false;
				}
			}
		}
		for (enemyMissiles missile : eMissiles) {
			
			 if (missile.visible) {
	
				 missile.update();
				 
					// An enemy missile leaving the same box explodes where it left, then is
					// hidden.
					if (missile.x > 900 || missile.x < -10 || missile.y > 500
							|| missile.y < -10){
						this.collision(missile.x, missile.y);
						missile.visible = false;
					}
			}
		}
	
	
	
	
		
		// Invisible particles are queued here and removed at the end of the tick, outside this
		// loop.
		for(Debry particle:this.paticles){
		      if(particle.visible){
		    	  
		      
		    	  particle.update();
		    	
		      }else{
		    	  removePaticles.add(particle);
		      }
		}//paticles
		
		for(Dust dust:this.cementDust){
		      if(dust.visible){
		    	  
		      
		    	  dust.update();
		    	
		      }else{
		    	  removeCementDust.add(dust);
		      }
		}
		
		for(ShockWave wave:this.waves){
			
		      if(wave.visible){
		    	  
		      
		    	  wave.update();
		    	
		      }else{
		    	  removeWaves.add(wave);
		      }
		}

		
		// After the jet is destroyed no new enemy missiles are launched.
		if (mf15.terminated) {

		} else {
			this.enemyFire();
		}//terminate

		
		// Every interceptor is tested against every enemy missile, hidden ones included, each
		// tick.
		for (InterseptorMissile interceptor : fMissiles) {

			for (enemyMissiles missile : eMissiles) {

				// A hit is a centre distance between 1 and 27 px. Both missiles are hidden and
				// their sounds stopped, and the explosion plays at the interceptor.
				if (Math.sqrt(((interceptor.x - missile.x) * (interceptor.x - missile.x))
						+ ((interceptor.y - missile.y) * (interceptor.y - missile.y))) < 27
						&& Math.sqrt(((interceptor.x - missile.x) * (interceptor.x - missile.x))
								+ ((interceptor.y - missile.y) * (interceptor.y - missile.y))) > 1) {
					this.spool.stop(missile.streamID);
					this.spool.stop(interceptor.streamID);
				
					
					missile.visible = false;
					spool.stop(missile.streamID);
					interceptor.visible = false;
					this.collision(interceptor.x, interceptor.y);
							this.score++;
				

				}// kill
			}
		}


		for (Building Building : houses) {

			for (enemyMissiles missile : eMissiles) {

				// This is a point-in-rectangle hit test on the missile centre. Only visible
				// missiles hit visible buildings whose type is not 5. Each hit adds 25 to damage.
				if (missile.x > Building.left && missile.x < Building.right
						&& missile.y > Building.top && missile.y < Building.bottom
						&& (Building.visible)&& missile.visible && Building.type != 5) {

					this.collision(missile.x, missile.y);
					spool.stop(missile.streamID);
					Building.hit(50);
					Building.demaged=true;
					
					damage = damage + 25;
					System.out.println("collission!!");
					missile.visible = false;
					// A building with hp under 10 counts as destroyed: it is hidden, collapses at
					// its horizontal centre on the bottom edge, and is removed from houseCount.
					if(Building.hp< 10){
						Building.visible = false;
						this.collapse(Building.right-((Building.right-Building.left)/2), this.mDisplayHeight);
						this.houseCount--;
						// Losing the last building ends the level at once. score is zeroed, which
						// lowers the stats recorded for this run, and the defeat music starts.
						if(this.houseCount<1){
							score= 0;
							
							this.mGameState =mDefeat;
							this.mPlayer.stop();
							this.mPlayer.release();
							mPlayer = MediaPlayer.create(mContext, R.raw.defeat);
							
							
							mPlayer.start();	
						}
					
						
					}
					}// kill

			}
		}
		
		
		
	// An enemy missile past x 900 and between y 10 and 460 counts as an overshoot. The loop above
	// has already hidden it, but this check ignores visibility, and pruning at the end of this
	// tick removes it, so each missile counts once.
	for (enemyMissiles missile : eMissiles) {
		
		if (missile.x > 900 ) {
			if(missile.y<460 && missile.y>10){
				overShoot++;
				missile.visible = false;
				spool.stop(missile.streamID);
				}//d
			
			}
		}
	
	
	// Invisible interceptors are gathered first and removed in a separate step so the list is not
	// changed while it is being walked.
	synchronized (fMissiles) {
    	 for (InterseptorMissile point : fMissiles) {
 			if (!point.visible)
 			this.removePointsi.add(point);
    	 }
     }//synch  
	
	
	synchronized (removeWaves) {
 	    waves.removeAll(removeWaves);
 	    removeWaves.clear();
  }//sync   
	
	synchronized (removeCementDust) {
 	    cementDust.removeAll(removeCementDust);
 	    removeCementDust.clear();
  }//sync   
	
	 synchronized (removePaticles) {
   	    paticles.removeAll(removePaticles);
   	    removePaticles.clear();
    }//sync
	 
	 synchronized (removePointsi) {
	    	    fMissiles.removeAll(removePointsi);
	    	    removePointsi.clear();
	     }//sync
	 
	 // Enemy missiles hidden this tick by hits, the laser or leaving the screen are removed here.
	 synchronized (eMissiles) {
	    	 for (enemyMissiles point : eMissiles) {
	 			if (!point.visible)
	 			this.removePointse.add(point);
			}
	     }//synch   
		 synchronized (removePointse) {
		    	    eMissiles.removeAll(removePointse);
		    	    removePointse.clear();
		     }//sync
	 
	
    }//play

	// Reposted in every state, so the loop never stops while the view exists.
	handler.postDelayed(this, 17);

}
	/**
	 * Launches at most one enemy missile per tick. It uses two random integer rolls in [0,
	 * randFac) and fires only when both land inside their windows.
	 */
	private void enemyFire(){
		 
		 
		// With randFac at 500, 74 of the 500 values pass the X window (86 to 159) and 19 pass the
		// Y window (81 to 99). That is a chance of about 0.0056 per tick, roughly one launch every
		// 178 ticks, or about 3 seconds.
		int rand = (int) (Math.random() * randFac);
		int randy  = (int) (Math.random() * randFac);
	
		// fire only when both rolls land inside their windows
		if ((rand < enemyMissileXMax && rand > enemyMissileXMin) && (randy < enemyMissileYMax && randy > enemyMissileYMin)) {
			enemyMissiles missile = new enemyMissiles();
			missile.x =this.enemyOriginX;
			missile.y = this.enemyOriginY;
			// The rolls that passed also shape the shot: rand 100 gives accelX 1.0 times dpi, and
			// randy 90 gives accelY -0.72 times dpi, pointing up.
			missile.accelX = (rand * 0.01f) * dpi;
			missile.accelY = (-randy * 0.008f) * dpi;
			// randy 90 gives a range of 9.
			missile.range = randy * 0.1f;
			// Computes the predicted path before launch, which onDraw shows as the red dotted
			// line.
			missile.initpath();
			missile.streamID = spool.play(soundIDmissile, 0.1f, 0.1f, 1, 0, 1);
			eMissiles.add(missile);
			enemyRockets++;
			vibrator.vibrate(100);
			
			
		}
		
		
		
	}
}
