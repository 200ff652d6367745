/*
 * Runs the level-select map for a 35-level game. It reads each level's star count from
 * ZombieKillerEngine.rmsVector, chooses the level numbers shown on up to four map tiles, and turns
 * a tap on a tile or on an entry in a scrollable container into a level start. resetChallenges is
 * the central step: clacMaxUnlockLevels fills touchindex and the static MAX_UNLOCAKED_CHALLANGES,
 * tiles are then built from touchindex according to tutorial progress, and the container entries
 * are rebuilt. paint draws the same touchVector that pointerReleased hit-tests, and a
 * locked-endless alert is layered on top through showAlert.
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.tint.Tint;
import com.garlevel.util.GameActivity;
import com.garlevel.zombiekiller.Background;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.GameConstants;
import com.garlevel.zombiekiller.GameTutorial;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerEngine;

import java.util.Vector;

public class ChallengesMenu extends CustomCanvas implements GameEventListener
{

	/**
	 * Static, so every instance shares it; clacMaxUnlockLevels, resetChallenges, unlockLevels and
	 * onChallengeWin all rewrite it. paint grays tiles above it, and itemSelected rejects them.
	 * The values 2 and 35 pick the special branches of clacMaxUnlockLevels.
	 */
	public static int	MAX_UNLOCAKED_CHALLANGES	= 2;
	public static int	TOTAL_LEVELS					= 35;
	/**
	 * Zero-based index of the endless tile, whose data is 36 (TOTAL_LEVELS + 1); itemSelected
	 * receives data minus one.
	 */
	public static final int ENDLESS_LEVEL				= 35;
	public static final int	MIN_PLAYABLE_LEVELS		= 2;
	/**
	 * Three fixed tiles. After clacMaxUnlockLevels, slot 0 of touchindex holds 36 (endless) and
	 * slots 1 and 2 hold level numbers.
	 */
	public static final int	MAX_PLAYABLE_LEVELS_DISPLAYED		= 3;
	
	

	/**
	 * Reused for every gray filter; each set() replaces the matrix before a new
	 * ColorMatrixColorFilter is built from it.
	 */
	public ColorMatrix cm = new ColorMatrix();
	public GallaryScreen gallaryScreen;
	
	private int scalePercentageStar;
	public Bitmap star;
	public int total_stars;
	
	
	
	
	private ScrollableContainer container;
	/**
	 * Stays -1 until clacMaxUnlockLevels runs; paint makes the tile whose data is lastplayed + 1
	 * glow.
	 */
	int lastplayed = -1;

	public int getLastplayed() {
		return lastplayed;
	}

	/**
	 * Order matters: container must be found before resetChallenges, because addCustomControls
	 * uses it. countStars runs first, so it sums with the MAX_UNLOCAKED_CHALLANGES value held at
	 * that moment, not the one clacMaxUnlockLevels then computes.
	 */
	public ChallengesMenu(String lskText,
			String rskText, String titleText) {
		super(Constants.FONT, lskText, rskText, titleText);
		 
		title = titleText;
	
		
		touchindex = new int[MAX_PLAYABLE_LEVELS_DISPLAYED];
		touchVector = new Vector<TouchArea>();

		gallaryScreen = new GallaryScreen(GameActivity.getInstance(),
				Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		gallaryScreen.loadRequiredImages();
		
		scalePercentageStar = 40;
			
		container = (ScrollableContainer)Util.findControl(ZombieKillerCanvas.getInstance().getChallengesContainer(), 8);

		
		
		
		// Integer scaling to 40 percent; a 50x50 star becomes 20x20, and a 51-wide one becomes 20
		// after truncation.
		star = com.garlevel.util.Util.resizeImageWithTransperency(Constants.STAR.getImage(),
				(Constants.STAR.getWidth() * scalePercentageStar) / 100,
				(Constants.STAR.getHeight() * scalePercentageStar) / 100);
		
		
		countStars();
		resetChallenges();	

	}
	
	/**
	 * Shared by all tiles: each tile painted adds 6 before drawing its ring, so with three tiles
	 * the rings sit 6 degrees apart and each advances 18 per frame.
	 */
	int angle = 0;
	int move = 0;
	/**
	 * Rebuilds rmsVector with exactly TOTAL_LEVELS entries. For example, level 5 gives five 3s
	 * followed by thirty 0s. It also marks the tutorial steps as done.
	 */
	private void unlockLevels(int level){// here we will pass our desired level
		
		MAX_UNLOCAKED_CHALLANGES=level;
		
		ZombieKillerEngine.rmsVector = new Vector<Integer>();
		for (int i = 0; i < MAX_UNLOCAKED_CHALLANGES; i++) {

			ZombieKillerEngine.rmsVector.addElement(new Integer(3));

		}
		for (int i = 0; i < TOTAL_LEVELS - MAX_UNLOCAKED_CHALLANGES; i++) {

			ZombieKillerEngine.rmsVector.addElement(new Integer(0));
		}
		
		
		GameTutorial.tutorialProgress =GameTutorial.TUTORIAL_LEVEL_2_FINISHED;
		GameTutorial.ump_tutorial=true;
		GameTutorial.mmg_tutorial=true;
		GameTutorial.armor_tutorial=true;
		GameTutorial.buy_ammo_menu=4;
		
	}
	
	/**
	 * Expects rmsVector to hold at least TOTAL_LEVELS entries. The middle branch reads all 35, and
	 * the all-unlocked branch reads indices 34 and 33.
	 */
	private void clacMaxUnlockLevels(){

		if(MAX_UNLOCAKED_CHALLANGES<=MIN_PLAYABLE_LEVELS){ // when only two levels are unlocked-first time game start
			 
			// First-run trace: stars only on level 1 give slots [1,2,3] and lastplayed 1. Slot 0
			// is then overwritten, leaving [36,2,3], so the level 2 tile glows.
			for (int i = 0;i < MAX_PLAYABLE_LEVELS_DISPLAYED; i++) {
				touchindex[i] = (i + 1);
				
				if((Integer) ZombieKillerEngine.rmsVector.elementAt(i)!=0){
					lastplayed=i+1;		
				}
					
			}
			touchindex[0] = 36;
		} else if(MAX_UNLOCAKED_CHALLANGES>=TOTAL_LEVELS){ // when many levels are unlocked-levels specified by TOTAL_LEVELS and MIN_PLAYABLE_LEVELS
			int count =0;	
			// Reached only once level 35 is unlocked, so 33 or more levels hold stars. Slots 2
			// and 1 always get levels 35 and 34, and level 34 is checked last, so it wins
			// lastplayed when both have stars.
			System.out.println("MAX_UNLOCAKED_CHALLANGES="+MAX_UNLOCAKED_CHALLANGES);
			// With neither tile won yet, the last level won is the one before them.
			lastplayed = TOTAL_LEVELS - MIN_PLAYABLE_LEVELS;
			for (int i = 0; i < MIN_PLAYABLE_LEVELS; i++) {
				touchindex[MAX_PLAYABLE_LEVELS_DISPLAYED - i - 1] = TOTAL_LEVELS - i;
				if((Integer) ZombieKillerEngine.rmsVector.elementAt(TOTAL_LEVELS-i-1)!=0){
					lastplayed=TOTAL_LEVELS-i;
				}
				count++;	
			}
			
	       MAX_UNLOCAKED_CHALLANGES=TOTAL_LEVELS;
	         
	       if(count==MIN_PLAYABLE_LEVELS){
	    	
					touchindex[MAX_PLAYABLE_LEVELS_DISPLAYED - count - 1] = 36;
	    	   
	           }
	        }else{//we are in between of first time unlocking challenges and all challenges unlocked

	        	int count =0;
	        	// Trace with stars [3,2,1,0,0,...]: level 4 goes to slot 2 and level 5 to slot 1,
	        	// and zeros after the first two are ignored. Each starred entry overwrites slot 0
	        	// and lastplayed, so the last starred level wins, giving 3.
	        	for(int i=0;i<TOTAL_LEVELS;i++){
	    			
	    			if((Integer) ZombieKillerEngine.rmsVector.elementAt(i)==0){
	        			if(count < MIN_PLAYABLE_LEVELS){
	        				touchindex[MAX_PLAYABLE_LEVELS_DISPLAYED - count-1] = i+1;
	        			count++;	
	        			}

	    			}else{
	    				touchindex[0] = i+1; 
	    				lastplayed=i+1;
	    			}
	       }
	       // MAX becomes the largest of the three slots; in the trace above it is 5, so both next
	       // unwon levels are playable. Because of the strict > test, ties fall through to the
	       // later branches.
	       if(touchindex[0]>touchindex[1] && touchindex[0]>touchindex[2]){
	    	   MAX_UNLOCAKED_CHALLANGES=touchindex[0];
	       }else if(touchindex[1]>touchindex[2]){
	    	   MAX_UNLOCAKED_CHALLANGES=touchindex[1];
	       }else{
	    	   MAX_UNLOCAKED_CHALLANGES=touchindex[2];
	       }
	       
	       // A largest slot of 2 gets the same treatment as the first-run branch: level 2 glows.
	       if(MAX_UNLOCAKED_CHALLANGES==MIN_PLAYABLE_LEVELS)
	    	   lastplayed=1;
	       
	        	// Slot 0 becomes endless only after it has counted toward MAX, so the highest
	        	// starred level affects unlocking but gets no tile.
	        	touchindex[0] = 36;
	        	
	        	System.out.println("MAX_UNLOCAKED_CHALLANGES == "+MAX_UNLOCAKED_CHALLANGES);	
		}
		
	}
	

	public void resetChallenges() {

		// Cleared so that each call rebuilds the tiles instead of appending a second set.
		touchVector.removeAllElements();

		clacMaxUnlockLevels();		
		
		// In this tutorial window all three tiles are shown, and the pointing hand starts beside
		// the tile holding level 2.
		if(GameTutorial.tutorialProgress>6 && GameTutorial.tutorialProgress <GameTutorial.TUTORIAL_LEVEL_2_FINISHED){

			touchVector.addElement(new TouchArea(Util.getScaleValue(410,Constants.x_scale),Util.getScaleValue(70,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[0],false));
			touchVector.addElement(new TouchArea(Util.getScaleValue(10,Constants.x_scale),Util.getScaleValue(270,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[1],false));
			touchVector.addElement(new TouchArea(Util.getScaleValue(560,Constants.x_scale),Util.getScaleValue(390,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[2],false));

			for (TouchArea ta : touchVector) {
				// The hand's start is half its height above the tile's top edge; paint animates
				// move from here.
				if (ta.getData() == 2)
					move = (ta.getRect().top - (Constants.HAND.getHeight() >> 1));
			}
		}
		else if (GameTutorial.tutorialProgress>9){
			touchVector.addElement(new TouchArea(Util.getScaleValue(410,Constants.x_scale),Util.getScaleValue(70,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[0],false));
			touchVector.addElement(new TouchArea(Util.getScaleValue(10,Constants.x_scale),Util.getScaleValue(270,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[1],false));
			touchVector.addElement(new TouchArea(Util.getScaleValue(560,Constants.x_scale),Util.getScaleValue(390,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[2],false));			
		}
		else{
			// Early tutorial: only the slot 0 tile is shown. Forcing MAX to 1 grays every level
			// above 1 and lets only level 1 and endless pass itemSelected.
			touchVector.addElement(new TouchArea(Util.getScaleValue(410,Constants.x_scale),Util.getScaleValue(70,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[0],false));
			MAX_UNLOCAKED_CHALLANGES=1;
		}

			// The outbreak tile needs both conditions: MAX has reached OUTBREAK_START_AT_LEVEL and
			// the games-played counter equals its maximum.
			if(MAX_UNLOCAKED_CHALLANGES>=GameConstants.OUTBREAK_START_AT_LEVEL && GameConstants.GAMES_PLAYED_COUNT==GameConstants.MAX_GAMES_PLAYED_COUNT){
			
		int savedTiles[] = new int[MAX_PLAYABLE_LEVELS_DISPLAYED]; // for storing 3 levels which are used to make ring on them
			
			for(int i=0; i<MAX_PLAYABLE_LEVELS_DISPLAYED;i++){
				savedTiles[i] = touchindex[i];
				
			}
			// The array grows to four and keeps that length on later calls, since
			// clacMaxUnlockLevels writes only slots 0 to 2.
			touchindex=new int[MAX_PLAYABLE_LEVELS_DISPLAYED+1];// adding 1 more than previous for ring for rare level ring
			
			for(int i=0; i<MAX_PLAYABLE_LEVELS_DISPLAYED;i++){
				touchindex[i] = savedTiles[i];
			}
			// A random level between MAX_PLAYABLE_LEVELS_DISPLAYED and MAX; whether the bounds are
			// inclusive is decided by getRandomNumber. The tile is flagged as outbreak.
			touchindex[MAX_PLAYABLE_LEVELS_DISPLAYED] = com.garlevel.util.Util.getRandomNumber(MAX_PLAYABLE_LEVELS_DISPLAYED,MAX_UNLOCAKED_CHALLANGES);
			touchVector.addElement(new TouchArea(Util.getScaleValue(150,Constants.x_scale),Util.getScaleValue(530,Constants.y_scale),Constants.CHALLENGE_BUTTON.getWidth(),Constants.CHALLENGE_BUTTON.getHeight(),touchindex[MAX_PLAYABLE_LEVELS_DISPLAYED],true));
						
		}
		
		addCustomControls();
		
	}
	
	private void addCustomControls(){
		
		// Emptied first so that the 35 entries, numbered 1 to 35, are not added twice.
		container.removeAll();
		
		
		
		for (int ii = 0; ii < TOTAL_LEVELS; ii++) {

			ChallengesCustomControl label = new ChallengesCustomControl(ii+1);
			container.addChildren(label);	
			
		}
		Util.reallignContainer(container);		
		container.setEventManager(new EventManager() {
			
			@Override
			public void event(Event event) {
				// Event 4 from any child other than the container itself (id 8, the id used to
				// find it) starts that level. The entry index is 1-based, hence the minus one.
				// List entries never run outbreak mode.
				if (event.getEventId() == 4 &&  event.getSource().getId() != 8) {
                    GameConstants.OUT_BREAK_MODE_ON = false;
					itemSelected(((ChallengesCustomControl) event.getSource()).getIndex()-1);
				}
			}
		});
		
	}
	
	public void scrollChallenges(){
		
		// With MAX equal to TOTAL_LEVELS, the inner MAX < TOTAL_LEVELS test is false, so once the
		// last entry's top is below the container height, the list scrolls to its end. Example:
		// last entry at Y 2000 with height 100 in a 600-high container gives a scroll of 1500.
		if(MAX_UNLOCAKED_CHALLANGES == TOTAL_LEVELS){			
			if(container.getChild(MAX_UNLOCAKED_CHALLANGES-1).getY() > container.getHeight()){
				

				if(MAX_UNLOCAKED_CHALLANGES<TOTAL_LEVELS && container.getChildrens().lastElement().getY() + container.getChildrens().lastElement().getHeight()  - container.getChild(MAX_UNLOCAKED_CHALLANGES-5).getY() >= container.getHeight()){
					
					if(container.getChild(MAX_UNLOCAKED_CHALLANGES-1).getY() > container.getHeight())
						container.setScrolledY(container.getChild(MAX_UNLOCAKED_CHALLANGES-5).getY());

					
				}else{					
					container.setScrolledY(container.getChildrens().lastElement().getY() + container.getChildrens().lastElement().getHeight() - container.getHeight());
					
				}
				
				
				
			}
			
		}else{
			
			// Child MAX is the first locked level. Example with MAX 20: if level 21 starts below
			// the view and the span from level 17's top to the list's bottom fills the view, level
			// 17 goes to the top; otherwise the list scrolls to its end, leaving no blank space
			// past the last entry.
			if(container.getChild(MAX_UNLOCAKED_CHALLANGES).getY() > container.getHeight()){
				

				if(MAX_UNLOCAKED_CHALLANGES<TOTAL_LEVELS && container.getChildrens().lastElement().getY() + container.getChildrens().lastElement().getHeight()  - container.getChild(MAX_UNLOCAKED_CHALLANGES-4).getY() >= container.getHeight()){
					
					if(container.getChild(MAX_UNLOCAKED_CHALLANGES).getY() > container.getHeight())
						container.setScrolledY(container.getChild(MAX_UNLOCAKED_CHALLANGES-4).getY());
					
					
				}else{					
					container.setScrolledY(container.getChildrens().lastElement().getY() + container.getChildrens().lastElement().getHeight() - container.getHeight());
				}
				
				
				
			}
			
		}
		
		
		
		
		
	}


	/**
	 * Sums the first MAX entries; with MAX 3 and stars [3,2,1,...] the total is 6. MAX must not
	 * exceed the size of rmsVector.
	 */
	public void countStars() {

		int temp_star_count = 0;

		for (int i = 0; i < MAX_UNLOCAKED_CHALLANGES; i++) {
			temp_star_count += ((Integer) ZombieKillerEngine.rmsVector
					.elementAt(i)).intValue();
		}

		total_stars = temp_star_count;
	}
	
	public int getTotal_stars(){
		return total_stars;
	}
	
	public void reset(){
		gallaryScreen.reset();
	}
	
	
	public void loadchallagesScreen() {
	}
	/**
	 * @param gfont
	 *            the gMenufont to set
	 */
	public void setGMenufont(GFont gfont) {
		this.gfont = gfont;
	}
	
	@Override
	public void listenMenu(int selectedIndex) {
	}
	


	/**
	 * MAX 2 is bumped to 3, which sends clacMaxUnlockLevels into its middle branch, unless
	 * tutorial level 1 has just finished, in which case it stays 2 for the first-run branch.
	 * resetChallenges then recomputes MAX.
	 */
	public void onChallengeWin() {
	
		if (MAX_UNLOCAKED_CHALLANGES == (MIN_PLAYABLE_LEVELS)){
						MAX_UNLOCAKED_CHALLANGES = MIN_PLAYABLE_LEVELS + 1;
		}
		if(GameTutorial.getInstance().getTutorial_state() ==GameTutorial.TUTORIAL_LEVEL_1_FINISHED){
			MAX_UNLOCAKED_CHALLANGES = MIN_PLAYABLE_LEVELS;
		}
		resetChallenges();
		System.out.println("max unlock chal ==" + MAX_UNLOCAKED_CHALLANGES);
		
	}

	public void updateChallange(int selected) {
	}
	
	
	
	@Override
	public void unload() {
		gallaryScreen.unload();

	}

	@Override
	public void paint(Canvas g, Paint paint) {


		// The map is drawn around the screen center.
		GraphicsUtil.drawBitmap(g, Constants.MAP_CHALLENGES.getImage(), Constants.SCREEN_WIDTH>>1, Constants.SCREEN_HEIGHT>>1, 0x50);
		
		for(TouchArea ta : touchVector){
			paintChallegesBox(g, paint,ta);
		}


	}


	public void paintChallegesBox(Canvas g, Paint paint, TouchArea ta){


		// Tiles are drawn one of three ways: the outbreak flag, a level number up to 35, or 36 for
		// endless. Any other data draws nothing.
		if (ta.isOutBreakLevel()) {

			int anchorX = ta.getRect().left + Constants.OUTBREAK_ICON.getWidth();
			int anchorY = ta.getRect().top + Constants.OUTBREAK_ICON.getHeight();

			angle = angle + 6;
			GraphicsUtil.rotateBitmapCenter(g,
					Constants.CHALLENGE_RING.getImage(), angle, anchorX - (Constants.CHALLENGE_RING.getWidth() >> 1), anchorY
							- (Constants.CHALLENGE_RING.getHeight() >> 1),10, paint);

			GraphicsUtil.drawBitmap(g,  Constants.OUTBREAK_ICON.getImage(),
					anchorX + Util.getScaleValue(6,Constants.x_scale),  anchorY + Util.getScaleValue(3,Constants.y_scale), 10, paint);

			
			int lockWidth = Constants.OUTBREAK_ICON.getWidth() - (star.getWidth() * MAX_PLAYABLE_LEVELS_DISPLAYED - MAX_PLAYABLE_LEVELS_DISPLAYED);
			int lockY = anchorY - (Constants.OUTBREAK_ICON.getHeight()) + Util.getScaleValue(3,Constants.y_scale) + (Constants.OUTBREAK_ICON.getHeight() >> 1);

			Constants.FONT.setColor(1);
			
			// The "Rescue" label sits left of the anchor, by three quarters of the icon width
			// minus a scaled 20.
			int rescueTextX = anchorX - (Constants.OUTBREAK_ICON.getWidth()-(Constants.OUTBREAK_ICON.getWidth() >> 2)) + Util.getScaleValue(20,Constants.x_scale);

			
			int rescueTextY = anchorY - (Constants.OUTBREAK_ICON.getHeight()) + Util.getScaleValue(8,Constants.y_scale) + (Constants.OUTBREAK_ICON.getHeight() >> 1)-Constants.FONT.getStringHeight("Rescue");

			Constants.FONT.drawString(g, "Rescue", rescueTextX, rescueTextY, 0, paint);
			

			
			
		} else if (ta.getData() <= TOTAL_LEVELS) {

			// The anchor is the tile's far corner (left plus width, top plus height); the ring,
			// button, stars and label are all placed relative to it.
			int anchorX = ta.getRect().left + Constants.CHALLENGE_BUTTON.getWidth();
			int anchorY = ta.getRect().top + Constants.CHALLENGE_BUTTON.getHeight();

			angle = angle + 6;
			// locked levels are drawn grayed out
			if(ta.getData() > MAX_UNLOCAKED_CHALLANGES)
			{
				// This gray filter stays on the paint for the ring and button. The reset in the
				// star loop clears it.
				cm.set(GameConstants.gray_button);
				paint.setColorFilter(new ColorMatrixColorFilter(cm));
			}
			GraphicsUtil.rotateBitmapCenter(g,
					Constants.CHALLENGE_RING.getImage(), angle, anchorX - (Constants.CHALLENGE_RING.getWidth() >> 1), anchorY
							- (Constants.CHALLENGE_RING.getHeight() >> 1),10, paint);

			

			// the level after the last played one glows
			if (ta.getData() == lastplayed+1) {
				// The glow uses its own tint paint, so the next level glows even if it is above
				// MAX.
				GraphicsUtil.drawBitmap(g,  Constants.CHALLENGE_BUTTON.getImage(),
						anchorX + Util.getScaleValue(6,Constants.x_scale),  anchorY + Util.getScaleValue(3,Constants.y_scale), 10,
						Tint.getInstance().getPaitYellowTintGlow1());
			} else {
				GraphicsUtil.drawBitmap(g,  Constants.CHALLENGE_BUTTON.getImage(),
						anchorX + Util.getScaleValue(6,Constants.x_scale),  anchorY + Util.getScaleValue(3,Constants.y_scale), 10,
						paint);
			}
			
			
			// The hand appears only in the tutorial window, on the level 2 tile, while MAX is 2;
			// incDec moves it each frame.
			if(GameTutorial.tutorialProgress>6 && GameTutorial.tutorialProgress<GameTutorial.TUTORIAL_LEVEL_2_FINISHED &&ta.getData() ==2 && MAX_UNLOCAKED_CHALLANGES==MIN_PLAYABLE_LEVELS){
				move = GameTutorial.getInstance().incDec(move, Util.getScaleValue(20,Constants.y_scale),ta.getRect().top - (Constants.HAND.getHeight() >> 1), 1, Util.getScaleValue(Constants.HAND_SPEED,Constants.y_scale));
				GraphicsUtil.scaleAndrotateBitmap(	g, Constants.HAND.getImage(),180,	100, 
						anchorX - (Constants.CHALLENGE_BUTTON.getWidth() >> 1)	+ Util.getScaleValue(6,Constants.x_scale),
						move,0, paint);
			}
			
			// anchorY minus the height is the tile top, so stars sit at top + height/2 + scaled 3.
			// With top 200, height 100 and a scale of 3, that is 253.
			int starsY = anchorY - (Constants.CHALLENGE_BUTTON.getHeight()) + Util.getScaleValue(3,Constants.y_scale) + (Constants.CHALLENGE_BUTTON.getHeight() >> 1);

			for (int i = 0; i < MAX_PLAYABLE_LEVELS_DISPLAYED; i++) {

				cm.set(GameConstants.gray_star);
				paint.setColorFilter(new ColorMatrixColorFilter(cm));

				// Star x = tile left + (button width − (3·starW − 3))/2 + i·(starW + 1). With a
				// 120-wide button and 30-wide stars, the offset is 16, giving stars at 16, 47 and
				// 78.
				GraphicsUtil.drawBitmap(g,  star,
						(anchorX - Constants.CHALLENGE_BUTTON.getWidth())
								+ ((Constants.CHALLENGE_BUTTON.getWidth() - (star.getWidth()
										* MAX_PLAYABLE_LEVELS_DISPLAYED - MAX_PLAYABLE_LEVELS_DISPLAYED)) >> 1)
								+ (star.getWidth() * i + i), starsY, 0,
						paint);
				
				// Reset after each gray star, so the locked-tile filter is also gone for the stars
				// and the number label.
				paint.reset();// to make gray star to yellow star.

			}
			
			// Gold stars overdraw the gray ones at the same positions, as many as the level's
			// rmsVector entry; 2 gives two gold stars and one gray.
			for (int i = 0; i < ((Integer) ZombieKillerEngine.rmsVector
					.elementAt(ta.getData()-1)).intValue(); i++) {

				paint.reset();

				GraphicsUtil.drawBitmap(g,  star,
						(anchorX - Constants.CHALLENGE_BUTTON.getWidth())
								+ ((Constants.CHALLENGE_BUTTON.getWidth() - (star.getWidth()
										* MAX_PLAYABLE_LEVELS_DISPLAYED - MAX_PLAYABLE_LEVELS_DISPLAYED)) >> 1)
								+ (star.getWidth() * i + i), starsY, 0,
						paint);

			}

			Constants.FONT.setColor(1);
			
			// "%02d" turns 7 into "07". Half its width is subtracted to center it on the button's
			// horizontal middle.
			int offSet = Constants.FONT.getSystemStringWidth(String
					.format("%02d",  ta.getData()), 1)>>1;
			
			Constants.FONT.drawString(g, String
					.format("%02d",  ta.getData()), anchorX -
					(Constants.CHALLENGE_BUTTON.getWidth() >> 1) -
					offSet
					, anchorY -
					Constants.CHALLENGE_BUTTON.getHeight() +
					Util.getScaleValue(3,Constants.y_scale) +
					(Constants.CHALLENGE_BUTTON.getHeight() >> 1)
					- Constants.FONT.getStringHeight(String.format("%02d",  ta.getData()))-Util.getScaleValue(10,Constants.y_scale),
					0, paint);

			
			// Reset so the next tile starts without a leftover filter or color.
			paint.reset();

			
		} else {
			if(ta.getData() == TOTAL_LEVELS+1){// check for endless mode 
				
				
				int anchorX = ta.getRect().left + Constants.ENDLESS_ICON.getWidth();
				int anchorY = ta.getRect().top + Constants.ENDLESS_ICON.getHeight();

				angle = angle + 6;
				GraphicsUtil.rotateBitmapCenter(g,
						Constants.CHALLENGE_RING.getImage(), angle, anchorX - (Constants.CHALLENGE_RING.getWidth() >> 1), anchorY
								- (Constants.CHALLENGE_RING.getHeight() >> 1),10, paint);

				GraphicsUtil.drawBitmap(g,  Constants.ENDLESS_ICON.getImage(),
						anchorX + Util.getScaleValue(6,Constants.x_scale),  anchorY + Util.getScaleValue(3,Constants.y_scale), 10, paint);

				
				int lockWidth = Constants.ENDLESS_ICON.getWidth() - (star.getWidth() * MAX_PLAYABLE_LEVELS_DISPLAYED - MAX_PLAYABLE_LEVELS_DISPLAYED);
				int lockY = anchorY - (Constants.ENDLESS_ICON.getHeight()) + Util.getScaleValue(3,Constants.y_scale) + (Constants.ENDLESS_ICON.getHeight() >> 1);

				Constants.FONT.setColor(1);
				
				
				int offSet = Constants.FONT.getSystemStringWidth("Endless", 1)>>1;
				
				Constants.FONT.drawString(g,"Endless",(anchorX -(Constants.ENDLESS_ICON.getWidth() >> 1))-offSet,
						anchorY - Constants.ENDLESS_ICON.getHeight()+ Util.getScaleValue(3,Constants.y_scale) + (Constants.ENDLESS_ICON.getHeight() >> 1) - Constants.FONT.getStringHeight("Endless")-Util.getScaleValue(10,Constants.y_scale), 0, paint);
								
								
			}
			
		}

	}

	private void itemSelected(int index) {
		// data is the 1-based level number; index stays zero-based for CURRENT_LEVEL.
		int data = index + 1;

		// While MAX is 2, only level 2 is accepted, endless included among the blocked; any other
		// tap is just logged.
		if (data != 2 && MAX_UNLOCAKED_CHALLANGES == (MIN_PLAYABLE_LEVELS)) {
			System.out.println("Max chall return== " + index);
		} else {
			System.out.println("Max chall == " + MAX_UNLOCAKED_CHALLANGES);
			if (data <= MAX_UNLOCAKED_CHALLANGES) {
				
				
				// Background 1 goes to the level in slot 2: level 3 on first run, the first unwon
				// level in the middle branch, and 35 when all are unlocked.
				if(data == touchindex[MAX_PLAYABLE_LEVELS_DISPLAYED-1])
					Background.setBgId(1);
				else
					Background.setBgId(0);
				
				Constants.CURRENT_LEVEL = index;
				ZombieKillerCanvas.playButtonSound();
				ZombieKillerCanvas.setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
				
			}else if(index == ENDLESS_LEVEL){ // check if level selected is endless
				
				// Endless picks its background at random.
				Background.setBgId(com.garlevel.util.Util.getRandomNumber(0, 2));
				Constants.CURRENT_LEVEL = index;
				ZombieKillerCanvas.playButtonSound();
				ZombieKillerCanvas.setGamestate(Constants.STATE_GUN_SELECTION_SCREEN);
				
			}
		}
	}
	
	
	
	
	
	public void levelSelected(){
	}


	@Override
	public void itemClicked(int index) {
		
	}

	@Override
	public void listenSoftKeys(int softkey) {
		
	}

	@Override
	protected void keyPressed(int keyEvent) {
		
	}

	protected void keyPressed(int keyCode, int type) {

	}

	/**
	 * Rebuilt by resetChallenges; paint and pointerReleased walk it in the same order.
	 */
	private Vector<TouchArea> touchVector;
	/**
	 * Slot 0 holds endless (36), slots 1 and 2 the next levels, and slot 3, when present, the
	 * outbreak level.
	 */
	int touchindex[];

	@Override
	public boolean handlePointerPressed(int x1, int y1) {
		// While the alert is up, it takes the press and nothing else sees it.
		if (showAlert) {
			ZombieKillerCanvas.getInstance().getAlertInfo().pointerPressed(x1, y1);
			return true;
		}
		// Kept so pointerReleased can require that press and release land on the same tile.
		pressX = x1;
		pressY = y1;
		// When the superclass leaves the press unhandled, the gallery gets it and true is
		// returned; when the superclass handles it, false is returned.
		if (!super.handlePointerPressed(pressX, pressY)) {

			gallaryScreen.pointerPressed(x1, y1);
			return true;
		}
		return false;
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (showAlert) {
			ZombieKillerCanvas.getInstance().getAlertInfo().pointerDragged(x, y);
			return;
		}
		gallaryScreen.pointerDragged(x, y);
	}

	int pressX = -1, pressY = -1;

	@Override
	public void pointerReleased(int x, int y) {
		
		// The release goes to the alert, but the tile loop below still runs.
		if (showAlert) {
			ZombieKillerCanvas.getInstance().getAlertInfo().pointerReleased(x, y);
		}
		for (TouchArea ta : touchVector) {

			// Both the release point and the stored press point must pass the tile's
			// pointerPressed test, so a drag that starts outside the tile does not select it.
			if (ta.pointerPressed(x, y) && ta.pointerPressed(pressX, pressY)) {
				if (ta.getData() == 36) {
					// Endless starts only with enough total stars; otherwise the unlock alert is
					// shown.
					if(ZombieKillerCanvas.getInstance().getChalleges().getTotal_stars()>=GameConstants.ENDLESS_START_AT_STAR_COUNT){
						itemSelected(ta.getData() - 1);
					}
					else{
						alertInfo(0);
					}
					
                    GameConstants.OUT_BREAK_MODE_ON = false;
				} else {
                    // The mode flag is set before itemSelected, so the level start sees the
                    // outbreak choice.
                    if (ta.isOutBreakLevel()) {
                        GameConstants.OUT_BREAK_MODE_ON = true;
                    } else {
                        GameConstants.OUT_BREAK_MODE_ON = false;
                    }
					itemSelected(ta.getData() - 1);

				}

				// Only the first matching tile acts.
				break;
			}
		}

		// The stored press returns to -1,-1 after every release.
		pressX = -1;
		pressY = -1;
		gallaryScreen.pointerReleased(x, y);
	}
	boolean showAlert = false;
	
	public boolean isShowAlert() {
		return showAlert;
	}

	public void setShowAlert(boolean showAlert) {
		this.showAlert = showAlert;
	}

	
	/**
	 * Only val 0 fills in the alert text and raises showAlert; prepareDisplay runs for any val.
	 */
	private void alertInfo(int val){
		if(val == 0){
			((TextControl)Util.findControl(ZombieKillerCanvas.getInstance().getAlertInfo(), 2)).setPallate(15);
			((TextControl)Util.findControl(ZombieKillerCanvas.getInstance().getAlertInfo(), 2)).setSelectionPallate(15);
			((TextControl)Util.findControl(ZombieKillerCanvas.getInstance().getAlertInfo(), 2)).setText("UNLOCK ENDLESS MODE ?");
			
			MultilineTextControl buyText = (MultilineTextControl)Util.findControl(ZombieKillerCanvas.getInstance().getAlertInfo(), 3);
			buyText.setPallate(3);
			buyText.setSelectionPallate(3);
			buyText.setText("Requires 8 ^");	
			
			showAlert = true;
		}
		
		
		Util.prepareDisplay(ZombieKillerCanvas.getInstance().getAlertInfo());
		
	}
	
	
	/**
	 * Clearing the flag hands input and drawing back to the tiles.
	 */
	public void onAlertOkPress(){
		showAlert = false;
	}
	public void paintAlert(Canvas g, Paint paint){
		if(showAlert){
			// ARGB color with alpha 0xCC (about 80 percent) dims the whole screen behind the
			// alert.
			paint.setColor(0xCC000000);
			GraphicsUtil.fillRect(0,0,Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, g, paint);
			
			ZombieKillerCanvas.getInstance().getAlertInfo().paintUI(g, paint);
			// Restores opaque black on the shared paint for later drawing.
			paint.setColor(0xFF000000);
		}
	}
}
