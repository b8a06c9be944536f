/*
 * Runs a two-phase puzzle. First, three locks are slid left off their slots. Once all three are
 * gone, a sphere appears on one of four invisible letter buttons, and the player traces letter
 * sequences across those buttons to slide away three pictures in turn. A touch-down only marks a
 * lock or the sphere as grabbed; onSceneTouchEvent does the sliding, the unlock count, the letter
 * input and the resets. currentQuestion picks the picture to move, the button the sphere jumps to
 * and the answer being checked, and running past the last picture opens the doors.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.utils.StagePosition;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage169 extends TopRoom {
  private ArrayList<StageSprite> locks;
  private ArrayList<StageSprite> lockBack;
  private ArrayList<StageSprite> shields;
  private StageSprite greenBall;
  /**
   * Counts the locks slid fully off; the letter phase begins the moment it reaches 3.
   */
  private int hiddenLocks;
  /**
   * Starts at -1 so that the first openNextRune call moves it to question 0; values 0 to 2 index
   * answers, shields and buttons alike.
   */
  private int currentQuestion;
  private String[] answers;

  public Stage169(GameScene mainScene) {
    super(mainScene);
    this.mainScene.setVisible(true);
    this.mainScene.setIgnoreUpdate(false);
  }

  @Override
  protected void initRoom() {
      stageName = "169";
    initSides(163,160,256,512,true);
    currentQuestion = -1;
    hiddenLocks = 0;
    // Each answer must appear, in order, within the letters collected during one drag of the
    // sphere; a letter may occur more than once, as in BADCA.
    answers = new String[]{"ABC","BADCA","CBDAC"};
    TextureRegion backTexture1 = getSkin("stage169/slot1.png",256,64);
    TextureRegion backTexture2 = getSkin("stage169/slot2.png",256,64);
    TextureRegion backTexture3 = getSkin("stage169/slot3.png",256,64);
    lockBack = new ArrayList<StageSprite>(){{
      add(new StageSprite(163, 212, 174, 53,backTexture1,getDepth()));
      add(new StageSprite(163, 281, 174, 53,backTexture2,getDepth()));
      add(new StageSprite(163, 351, 174, 53,backTexture3,getDepth()));
    }};
    TextureRegion lockTexture = getSkin("stage169/lock.png",64,64);
    locks = new ArrayList<StageSprite>(){{
      add(new StageSprite(284, 213, 50, 50,lockTexture,getDepth()));
      add(new StageSprite(284, 282, 50, 50,lockTexture.deepCopy(),getDepth()));
      add(new StageSprite(284, 352, 50, 50,lockTexture.deepCopy(),getDepth()));
    }};
    TextureRegion shieldTexture1 = getSkin("stage169/picture1.png",128,128);
    TextureRegion shieldTexture2 = getSkin("stage169/picture2.png",128,128);
    TextureRegion shieldTexture3 = getSkin("stage169/picture3.png",128,128);
    shields = new ArrayList<StageSprite>(){{
      add(new StageSprite(1,70,117,120,shieldTexture1,getDepth()));
      add(new StageSprite(1,191,117,120,shieldTexture2,getDepth()));
      add(new StageSprite(1,313,117,120,shieldTexture3,getDepth()));
    }};
    // Button order matters: openNextRune moves the sphere to buttons.get(currentQuestion), so
    // questions 0, 1 and 2 start on A, B and C, which are the first letters of their answers.
    buttons = new ArrayList<UnseenButton>(){{
      add(new UnseenButton(148, 363, 60, 60,getDepth(),"A"));
      add(new UnseenButton(148, 180, 60, 60,getDepth(),"B"));
      add(new UnseenButton(278, 180, 60, 60,getDepth(),"C"));
      add(new UnseenButton(278, 363, 60, 60,getDepth(),"D"));

    }};
		// The sphere sits on button A's spot and stays hidden until all three locks are gone.
		greenBall = new StageSprite(145, 363, 60, 60,getSkin("stage169/sphere.png",128,128),getDepth());
		greenBall.setVisible(false);
    for(StageSprite lb:lockBack){
      attachChild(lb);
    }
    for(StageSprite lock:locks){
      attachAndRegisterTouch(lock);
    }
    for(StageSprite sh:shields){
      attachChild(sh);
    }
		attachAndRegisterTouch(greenBall);
    super.initRoom();
  }

  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    try {
      if (mainScene.isDialogShowed())
        return false;
      if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY))
        return true;

      if (pSceneTouchEvent.isActionDown()) {
        for(StageSprite lock:locks){
          // A hidden lock ignores touches, so a lock that has been slid off cannot be grabbed
          // again.
          if (lock.equals(pTouchArea) && lock.isVisible()){
            lock.setSelected(true);
            lock.setShiftX(pSceneTouchEvent.getX());
            SoundsEnum.CLICK.play();
            return true;
          }
        }
        if (greenBall.equals(pTouchArea) && greenBall.isVisible()){
					greenBall.setSelected(true);
					SoundsEnum.CLICK.play();
          return true;
        }
      }
    }catch (Exception e){}
    return false;
  }
	/**
	 * Each call advances one question. The matching picture slides to applyH(-100) over 0.3 s, and
	 * the sphere moves to the next button over 0.4 s. After question 2 the index becomes 3, equal
	 * to the picture count, so the sphere is hidden and the doors open.
	 */
	private void openNextRune(){
    currentQuestion++;
    if (currentQuestion<shields.size()) {
      shields.get(currentQuestion).registerEntityModifier(
          new MoveXModifier(0.3f, shields.get(currentQuestion).getX(),
              StagePosition.applyH(-100)));
      greenBall.registerEntityModifier(new MoveModifier(0.4f, greenBall.getX(), buttons.get(currentQuestion).getX(),
          greenBall.getY(), buttons.get(currentQuestion).getY()));
    } else {
			greenBall.hide();
      openDoors();
    }
	}
  @Override
  public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    try {
      if (pSceneTouchEvent.isActionMove()){


        for(StageSprite lock:locks){
          if (lock.isSelected()){
            // A lock only moves left, and only while its next X stays right of applyH(165). The
            // move that would reach that line unlocks it instead, hiding the lock and, by shared
            // index, the slot behind it.
            if (lock.getNextX(pSceneTouchEvent.getX())<lock.getX()) {
              if (lock.getNextX(pSceneTouchEvent.getX())>StagePosition.applyH(165)) {
                lock.drag(pSceneTouchEvent.getX(), 0f);
              } else {
                lock.setVisible(false);
                lock.setSelected(false);
                lockBack.get(locks.indexOf(lock)).hide();
								hiddenLocks++;
                playSuccessSound();
								if (hiddenLocks==3){
                      openNextRune();
                    greenBall.setVisible(true);
                    // bump past 3 so the first rune opens only once
                    hiddenLocks++;
								}
              }
            }
          }
        }
				if (greenBall.isSelected()){
          for(UnseenButton btn:buttons){
            // A letter is added only when the finger enters a button that is not already selected.
            // That button then stays selected until another one is entered, so the same letter is
            // never added twice in a row.
            if (btn.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()) && !btn.isSelected()){
              clickedData = clickedData+btn.getData();
              for(UnseenButton btn2:buttons) {
                btn2.setSelected(false);
              }
              btn.setSelected(true);
              // contains, not equals, lets stray letters come before the answer. For example, the
              // sphere starts on A, so the first move inside A adds A, and passing B then C gives
              // ABC. A trace giving DABC would pass as well.
              if (clickedData.contains(answers[currentQuestion])){
                clickedData = "";
                openNextRune();
                return true;
              }
            }
          }
				}
      }
      // Lifting the finger drops every grab and clears the collected letters, so each answer has
      // to be traced in a single drag.
      if(pSceneTouchEvent.isActionUp()){
        for(StageSprite lock:locks){
          lock.setSelected(false);
        }
        greenBall.setSelected(false);
        for(UnseenButton btn:buttons){
          btn.setSelected(false);
          clickedData = "";
        }
      }
    } catch (Exception e) {
    }

    return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
  }

	@Override
	public void passLevel() {
		// Hides the slots, locks and sphere that are still showing, skipping any whose alpha is
		// already 0, before the base class passes the level.
		for(StageSprite lb:lockBack){
			if (lb.getAlpha()!=0){
				lb.hide();
			}
		}
		for(StageSprite lock:locks){
			if (lock.getAlpha()!=0){
				lock.hide();
			}
		}
		if (greenBall.isVisible())greenBall.hide();
		super.passLevel();
	}
}
