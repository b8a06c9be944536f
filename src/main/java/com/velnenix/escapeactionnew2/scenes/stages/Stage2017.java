/*
 * Drag-and-drop puzzle: six sock sprites start at preset positions and rotations, and the player
 * drags them one at a time into a hidden drop zone. A touch-down captures an uncollected sock,
 * each move event shifts it by the finger's change in position, and release either fades it into
 * the zone or springs it back to its start. Each drop is checked against the rotation expected for
 * that place in the order. After all six drops, a correct order opens the doors; any mismatch
 * plays a failure sound and returns every sock.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import android.graphics.PointF;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.utils.StagePosition;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;

public class Stage2017 extends TopRoom {
    /**
     * Row i holds the start x and y for socks[i]; there must be at least as many rows as socks.
     */
    private float[][] positions;
    /**
     * Used twice: as the start angle of socks[i], and, indexed by drop count, as the angle the
     * n-th dropped sock must have, so the correct drop order follows the sequence 90, -90, 0, 90,
     * -90, -180.
     */
    private float[] rotations;
    private UnseenButton collectArea;
    private PointF collectPoint;
    private PointF capturePosition;
    private StageSprite[] socks;
    private StageSprite capturedSock;
    /**
     * Once any drop mismatches, this stays false for the rest of the round; it is set back to true
     * only when a failed round resets.
     */
    private boolean isCorrectOrder;
    /**
     * Number of socks dropped this round, which is also the index into rotations for the next
     * expected angle.
     */
    private int socksCollectedCount;


    public Stage2017(GameScene mainScene) {
        super(mainScene);
        this.mainScene.setVisible(true);
        this.mainScene.setIgnoreUpdate(false);
    }

    @Override
    protected void initRoom() {
        stageName = "2017";
        initSides(142,177,256,512, true);

        TextureRegion blueSock = getSkin("stage" + stageName + "/sock1.png");
        TextureRegion brownSock = getSkin("stage" + stageName + "/sock2.png");

        socks = new StageSprite[6];
        positions = new float[][]    {{227,178},{394,178},
                                     {262,499},
                                     {81,289},{142,414},
                                     {262,305}};
        rotations = new float[]{90,-90,
                                 0,
                                 90,-90,
                                 -180};
        for (int i = 0; i<socks.length; i++){
            // Even indices get the brown texture and odd indices the blue one, so socks 0, 2 and 4
            // are brown.
            socks[i] = new StageSprite(positions[i][0],positions[i][1],i%2==0?brownSock:blueSock,getDepth());
            socks[i].setRotation(rotations[i]);
            // Records the start point that the spring-back and reset animations return to.
            socks[i].setInitialPosition();
            attachChild(socks[i]);
        }

        collectArea = new UnseenButton(377,366,92,223,getDepth());
        attachChild(collectArea);
        // Drop target in scaled screen coordinates; dropped socks are centered on it.
        collectPoint = new PointF(StagePosition.applyH(423),StagePosition.applyV(407));
        capturePosition = new PointF();

        isCorrectOrder = true;

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Touches are ignored while a dialog is showing, and any exception is reported as
        // unhandled.
        try{if(!mainScene.isDialogShowed() && super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY)){
            return true;
        }else{
            return false;
        }
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if(super.onSceneTouchEvent(pScene, pSceneTouchEvent)){
            return true;
        }
        if (pSceneTouchEvent.isActionDown()){
            for(StageSprite sock:socks) {
                // Collected socks are skipped so that a sock already in the zone cannot be picked
                // up again; if socks overlap, the first one in array order under the finger wins.
                if (!sock.getExtraData().equals("collected") && sock.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())){
                    SoundsEnum.CLICK.play();
                    capturedSock = sock;
                    // Stops any running return animation so that it does not fight the drag.
                    capturedSock.clearEntityModifiers();
                    capturePosition.set(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
                    return true;
                }
            }
        }else if (pSceneTouchEvent.isActionMove()){
            if (capturedSock!=null){
                // The sock moves by the change since the last event rather than jumping to the
                // touch point, so it keeps its offset from the finger.
                float dX=pSceneTouchEvent.getX()-capturePosition.x;
                float dY=pSceneTouchEvent.getY()-capturePosition.y;
                capturedSock.setPosition(capturedSock.getX()+dX, capturedSock.getY()+dY);
                capturePosition.set(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
            }
        }else if(capturedSock!=null){
            // The drop is judged by the sock's center, not by the touch point.
            if (collectArea.contains(capturedSock.getCenterX(),capturedSock.getCenterY())){
                SoundsEnum.ITEM_TO_INVENTORY.play();
                capturedSock.setExtraData("collected");
                capturedSock.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(0.25f,capturedSock.getX(),collectPoint.x-capturedSock.getWidth()/2,capturedSock.getY(),collectPoint.y-capturedSock.getHeight()/2),
                        new AlphaModifier(0.25f,1,0)));
                // Example: if the first sock dropped has rotation -90, it is compared with
                // rotations[0] = 90, so the flag becomes false and the round fails even if every
                // later drop matches.
                isCorrectOrder = isCorrectOrder && capturedSock.getRotation() == rotations[socksCollectedCount];
                socksCollectedCount++;
                // Only the inner if/else belongs to this check; the capture below is cleared after
                // every drop.
                if(socksCollectedCount == socks.length)
                    if(isCorrectOrder){
                        openDoors();
                    }else{
                        SoundsEnum.FAIL.play();
                        // Failure restarts the round: the counters reset, the collected marks are
                        // cleared, and every sock animates back from wherever it is, including
                        // socks that have already faded out.
                        socksCollectedCount=0;
                        isCorrectOrder = true;
                        for(StageSprite sock:socks) {
                            sock.setExtraData("");
                            sock.clearEntityModifiers();
                            sock.registerEntityModifier(new ParallelEntityModifier(
                                    new MoveModifier(0.5f, sock.getX(), sock.getInitialX(), sock.getY(), sock.getInitialY(), EaseBackOut.getInstance()),
                                    new AlphaModifier(0.5f,sock.getAlpha(),1)));
                        }
                    }
                capturedSock=null;
            }else{
                capturedSock.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(0.5f,capturedSock.getX(),capturedSock.getInitialX(),capturedSock.getY(),capturedSock.getInitialY(),EaseBackOut.getInstance()),
                        new AlphaModifier(0.5f,capturedSock.getAlpha(),1)));
                capturedSock=null;
            }
        }
        // Only a touch-down that captures a sock reports the event as handled.
        return false;
    }

    @Override
    public void passLevel() {
        for(StageSprite sock:socks) {
            sock.clearEntityModifiers();
            // Fades every sock out before the base class finishes the level.
            sock.registerEntityModifier(new AlphaModifier(0.5f,sock.getAlpha(),0));
        }
        super.passLevel();
    }
}
