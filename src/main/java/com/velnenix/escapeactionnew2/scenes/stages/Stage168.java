/*
 * Runs a light puzzle with three ceiling sockets. An invisible button hands out up to three lamp
 * items, and a lamp selected in the inventory goes into an empty socket and lights its beam. A
 * wall switch, pulled down, steps the brightness of every lit beam. onAreaTouched handles
 * touch-downs, and onSceneTouchEvent handles the switch drag, the pull and the snap back. Both
 * handlers and checkTheWon read the lamps and light lists by shared index, and checkTheWon opens
 * the doors once the three beams show a fixed set of levels.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageObject;
import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.utils.StagePosition;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage168 extends TopRoom {
  private ArrayList<StageObject> lamps;
  private ArrayList<StageSprite> lampsInv;
  private ArrayList<StageSprite> light;
  private ArrayList<StageSprite> sockets;
  private StageSprite switcher;
  /**
   * Set when a drag pulls the switch to its limit and cleared on release, so the release does not
   * queue a second return animation on top of the one the pull already started.
   */
  private boolean isSwitched;
  private UnseenButton takeLamp;

  public Stage168(GameScene mainScene) {
    super(mainScene);
    // The room's scene is shown and allowed to update as soon as the stage is built.
    this.mainScene.setVisible(true);
    this.mainScene.setIgnoreUpdate(false);
  }

  @Override
  protected void initRoom() {
    stageName = "168";
    initSides(132,161,256,512,true);
    isSwitched = false;
		TiledTextureRegion lampsTexture = getTiledSkin("stage168/lamps.png",256,128,2,1);
		// lamps, light and sockets are parallel lists, with index i of each belonging to the same
		// socket. The touch handler relies on lamps.indexOf to find the matching light.
		lamps = new ArrayList<StageObject>(){{
			add(new StageObject(35, 52, 100, 100,lampsTexture,0,getDepth()));
			// Each socket after the first gets a deepCopy of the region instead of sharing one
			// instance, and the other lists follow the same pattern.
			add(new StageObject(177, 52, 100, 100,lampsTexture.deepCopy(),0,getDepth()));
			add(new StageObject(316, 52, 100, 100,lampsTexture.deepCopy(),0,getDepth()));
		}};
		TextureRegion lampInvTexture = getSkin("stage168/lamp.png",128,128);
		// These start hidden at the origin; a placed lamp stores the handed-out sprite in its user
		// data, so the same sprite can be returned to the inventory later.
		lampsInv = new ArrayList<StageSprite>(){{
			add(new StageSprite(0, 0, 100, 100,lampInvTexture,getDepth()));
			add(new StageSprite(0, 0, 100, 100,lampInvTexture.deepCopy(),getDepth()));
			add(new StageSprite(0, 0, 100, 100,lampInvTexture.deepCopy(),getDepth()));
		}};
		TextureRegion lightTexture = getSkin("stage168/light.png",512,512);
		light = new ArrayList<StageSprite>(){{
			add(new StageSprite(-45, 64, 266, 512,lightTexture,0,getDepth()));
			add(new StageSprite(97, 64, 266, 512,lightTexture.deepCopy(),0,getDepth()));
			add(new StageSprite(236, 64, 266, 512,lightTexture.deepCopy(),0,getDepth()));
		}};
		TextureRegion socketTexture = getSkin("stage168/chandler.png",128,128);
		sockets = new ArrayList<StageSprite>(){{
			add(new StageSprite(30, 0, 111, 88,socketTexture,getDepth()));
			add(new StageSprite(172, 0, 111, 88,socketTexture.deepCopy(),getDepth()));
			add(new StageSprite(311, 0, 111, 88,socketTexture.deepCopy(),getDepth()));
		}};
		switcher = new StageSprite(427, -80, 39, 284,getSkin("stage168/switch.png",64,512),getDepth());
		takeLamp = new UnseenButton(8, 486, 243, 101,getDepth());
		for(StageObject lmp:lamps){
			lmp.setVisible(false);
			attachAndRegisterTouch(lmp);
		}
		for(StageSprite lmpInv:lampsInv){
			lmpInv.setVisible(false);
			attachAndRegisterTouch(lmpInv);
		}
		for(StageSprite light:light){
			light.setVisible(false);
			light.setRotation(0f);
			// Every beam takes the third lamp's z-index, and the scene is re-sorted afterwards
			// because in AndEngine setting a z-index alone does not change the drawing order.
			light.setZIndex(lamps.get(2).getZIndex());
			light.setAlpha(0.9f);
			attachChild(light);
		}
    mainScene.sortChildren();
		for(StageSprite socket:sockets){
			attachChild(socket);
		}
    attachAndRegisterTouch(takeLamp);
    attachAndRegisterTouch(switcher);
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
        // remove(0) drains the list, so the button yields at most three items and then stops
        // responding.
        if(takeLamp.equals(pTouchArea) && lampsInv.size()>0){
          addItem(lampsInv.remove(0));
          return true;
        }
        for(StageObject lamp:lamps){
					if(lamp.equals(pTouchArea)) {
						// A socket fills only when it is empty and an item is selected, and it
						// empties only when it is lit and nothing is selected. Any other
						// combination still consumes the touch.
						if (getSelectedItem()!=null && !lamp.isVisible()){
							lamp.setVisible(true);
							lamp.setUserData(getSelectedItem());
							// A lamp that is placed or placed again always restarts at full
							// brightness 0.9, whatever level its beam had before, so the final
							// levels depend on when lamps go in relative to switch pulls.
							light.get(lamps.indexOf(lamp)).setAlpha(0.9f);
							light.get(lamps.indexOf(lamp)).setVisible(true);
							hideSelectedItem();
              checkTheWon();
              SoundsEnum.CLICK.play();
						} else if (getSelectedItem()==null && lamp.isVisible()){
							lamp.setVisible(false);
              light.get(lamps.indexOf(lamp)).setVisible(false);
							addItem((StageSprite)lamp.getUserData());
							lamp.setUserData(null);
						}
						return true;
					}
				}
        if(switcher.equals(pTouchArea)){
          switcher.setSelected(true);
          // The touch Y is stored on the switch as the grab point for the move events that follow.
          switcher.setShiftY(pSceneTouchEvent.getY());
          SoundsEnum.CLICK.play();
          return true;
        }
      }
    }catch (Exception e){}
    return false;
  }

  @Override
  public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    try {
      if (pSceneTouchEvent.isActionMove()){
        if(switcher.isSelected()) {
          // The switch may only move down and only while its next Y stays above applyV(-10). A
          // move that would reach that line counts as a full pull instead of a drag.
          if (switcher.getNextY(pSceneTouchEvent.getY())<StagePosition.applyV(-10)){
            if (switcher.getNextY(pSceneTouchEvent.getY())>switcher.getY()) {
              switcher.drag(0f, pSceneTouchEvent.getY());
            }
          } else {
            isSwitched =true;
            // each pull of the switch cycles the brightness of every lit lamp: 0.9 -> 0.65 -> 0.3 -> 0.9
            for(int i=0;i<lamps.size();i++){
              // Only sockets that hold a lamp with a visible beam change level; empty sockets are
              // skipped.
              if(lamps.get(i).isVisible() && isSwitched && light.get(i).isVisible()){
                if(light.get(i).getAlpha()<0.9f){
                  if(light.get(i).getAlpha()<0.65f){
                    light.get(i).setAlpha(0.9f);
                  } else {
                    light.get(i).setAlpha(0.3f);
                  }
                } else {
                  light.get(i).setAlpha(0.65f);
                }

              }
            }
            // Deselecting ends the drag, so further moves in the same touch cannot pull again. The
            // switch then springs back to its rest Y of applyV(-80) over 0.25 s.
            switcher.setSelected(false);
            switcher.registerEntityModifier(
                new MoveYModifier(0.25f, switcher.getY(), StagePosition.applyV(-80)));
            checkTheWon();
          }
        }
      }
      if(pSceneTouchEvent.isActionUp()){
        // A release without a full pull also sends the switch back to rest.
        if (!isSwitched)
        switcher.registerEntityModifier(new MoveYModifier(0.25f, switcher.getY(), StagePosition.applyV(-80)));
        isSwitched =false;
        switcher.setSelected(false);
      }
    } catch (Exception e) {
    }

    return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
  }

  /**
   * Wins only when every beam is visible and the levels are exactly 0.9, 0.65 and 0.3 from left to
   * right. Each pull steps all lit beams together, so the lamps must go in at different times.
   * Example: insert the third lamp and pull (0.65), then insert the second and pull (third 0.3,
   * second 0.65). Inserting the first at 0.9 then passes the check made on that insertion.
   */
  private void checkTheWon(){
    boolean result = true;
    for(StageSprite light:light){
      if (!light.isVisible()){
        result = false;
      }
    }
    if (result &&
        light.get(0).getAlpha()==0.9f &&
        light.get(1).getAlpha()==0.65f &&
        light.get(2).getAlpha()==0.3f) {
      openDoors();
    }
  }

	@Override
	public void passLevel() {
		openDoors();
	}
}
