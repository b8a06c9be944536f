/*
 * Runs a room with two code locks. A shake, read each frame from Constants.IS_SHAKE, reveals a
 * fallen book, and tapping that book opens the Book overlay. Turning the overlay's pages right,
 * right, left, right, left arms it, so the next shake shows a sixth page and freezes page turning.
 * Separately, twelve hidden keypad buttons each append a letter, and the doors open once the
 * letters spell doorCode. Any press down on the scene hides the book again.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.utils.StagePosition;
import com.velnenix.escapeactionnew2.vo.Constants;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage79 extends TopRoom {

	private ArrayList<UnseenButton> buttons;
	/**
	 * 97 is 'a' in ASCII, so button index n appends the letter n places after it: index 0 gives
	 * 'a' and index 11 gives 'l'.
	 */
	private int aCode = 97;
	/**
	 * The grid fills row by row, three buttons wide: a is row 1 left, f is row 2 right, h is row 3
	 * middle and l is row 4 right.
	 */
	private String doorCode = "afhl";
	private String doorCodeStack = "";
	private Book book;
	private StageSprite fallenBook;

	public Stage79(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		stageName = "79";
		initSides(159, 172, 256, 512);

		book = new Book(15, 100, getDepth());
		attachChild(book);
		// The turn buttons are registered while the book is hidden, so onAreaTouched checks
		// book.isVisible before acting on them.
		book.registerTouch(mainScene);		
		book.setVisible(false);

		fallenBook = new StageSprite(48, 469, 126, 76, getSkin("stage"
				+ stageName + "/book.png", 128, 128), getDepth());
		attachAndRegisterTouch(fallenBook);		
		fallenBook.setVisible(false);

		buttons = new ArrayList<UnseenButton>();
		buttons.add(new UnseenButton(167, 197, 45, 45, getDepth()));
		buttons.add(new UnseenButton(216, 197, 45, 45, getDepth()));
		buttons.add(new UnseenButton(266, 197, 45, 45, getDepth()));

		buttons.add(new UnseenButton(167, 246, 45, 45, getDepth()));
		buttons.add(new UnseenButton(216, 246, 45, 45, getDepth()));
		buttons.add(new UnseenButton(266, 246, 45, 45, getDepth()));

		buttons.add(new UnseenButton(167, 295, 45, 45, getDepth()));
		buttons.add(new UnseenButton(216, 295, 45, 45, getDepth()));
		buttons.add(new UnseenButton(266, 295, 45, 45, getDepth()));

		buttons.add(new UnseenButton(167, 344, 45, 45, getDepth()));
		buttons.add(new UnseenButton(216, 344, 45, 45, getDepth()));
		buttons.add(new UnseenButton(266, 344, 45, 45, getDepth()));

		for (UnseenButton button : buttons) {
			attachAndRegisterTouch(button);
		}

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		try {
			// Shows lastPage only if the page code was completed. It shows fallenBook once,
			// because later frames find it already visible.
			if (Constants.IS_SHAKE) {
				book.checkLastPageShowing();
				checkFallenBookShowing();
			}
		} catch (Exception e) {
		}
	}
	
	private void checkFallenBookShowing() {		
		if (!fallenBook.isVisible()) {
			SoundsEnum.SUCCESS.play();
			fallenBook.setVisible(true);
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (!mainScene.isDialogShowed()) {				
				if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
						pTouchAreaLocalY)) {
					return true;
				} else if (pSceneTouchEvent.isActionDown()) {
					if (fallenBook.equals(pTouchArea) && fallenBook.isVisible()) {
						SoundsEnum.CLICK.play();
						book.setVisible(true);
						return true;
					}
					if (book.isVisible()) {						
						if (book.getLeftButton().equals(pTouchArea)) {
							SoundsEnum.CLICK.play();
							book.turnLeftPage();
							return true;
						} else if (book.getRightButton().equals(pTouchArea)) {
							SoundsEnum.CLICK.play();
							book.turnRightPage();
							return true;
						}
					}
					for (UnseenButton button : buttons) {
						if (button.equals(pTouchArea)) {
							SoundsEnum.CLICK.play();
							doorCodeStack += (char) (aCode + buttons
									.indexOf(button));
							checkCode();
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Keeps the input while it is a prefix of doorCode and drops all of it, the wrong letter
	 * included, on the first mismatch. After "af", pressing 'b' gives "afb" and the input resets
	 * to empty, so the next try must start at 'a' again.
	 */
	private void checkCode() {
		if (doorCode.startsWith(doorCodeStack)) {
			if (doorCode.equals(doorCodeStack)) {
				openDoors();
			}
		} else {
			doorCodeStack = "";
		}
	}

	@Override
	public void passLevel() {
		super.passLevel();
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionDown()) {				
				// Any press down hides the book, and the event still goes on to the parent
				// handler.
				book.setVisible(false);
			}
		} catch (Exception e) {
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	/**
	 * Holds five stacked pages with one visible at a time, plus a sixth page that is set up for
	 * alpha blending and starts fully transparent. leftButton and rightButton each cover one half
	 * of the page.
	 */
	private class Book extends Entity {
		
		public Book(int x, int y, int zIndex) {
			super(StagePosition.applyH(x), StagePosition.applyV(y));
			
			setZIndex(zIndex);
			
			pages = new ArrayList<StageSprite>();
			pages.add(new StageSprite(0, 0, 453, 358, getSkin("stage"
					+ stageName + "/1.jpg", 512, 512), getDepth()));
			pages.add(new StageSprite(0, 0, 453, 358, getSkin("stage"
					+ stageName + "/2.jpg", 512, 512), getDepth()));
			pages.add(new StageSprite(0, 0, 453, 358, getSkin("stage"
					+ stageName + "/3.jpg", 512, 512), getDepth()));
			pages.add(new StageSprite(0, 0, 453, 358, getSkin("stage"
					+ stageName + "/4.jpg", 512, 512), getDepth()));
			pages.add(new StageSprite(0, 0, 453, 358, getSkin("stage"
					+ stageName + "/5.jpg", 512, 512), getDepth()));
			
			for (StageSprite page : pages) {
				attachChild(page);

				int pageIndex = pages.indexOf(page);
				if (pageIndex != 0) {
					page.setVisible(false);
				}
			}

			lastPage = new StageSprite(0, 0, 453, 358, getSkin("stage"
					+ stageName + "/6.jpg", 512, 512), getDepth());
			attachChild(lastPage);
			lastPage.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			lastPage.setAlpha(0);
			
			leftButton = new UnseenButton(25, 102, 196, 244, getDepth());
			attachChild(leftButton);
			rightButton = new UnseenButton(227, 102, 196, 244, getDepth());
			attachChild(rightButton);
		}
		
		/**
		 * Delay per page step; a full flip takes five steps, 0.25 seconds.
		 */
		private final float time = 0.05f;
		private ArrayList<StageSprite> pages;
		private boolean isCanTurnPage = true;
		private boolean isTurning = false;
		private UnseenButton leftButton;
		private UnseenButton rightButton;
		private boolean isReadyForShake = false;
		private String code = "rrlrl";
		private String codeStack = "";
		private StageSprite lastPage;
		
		public boolean isReadyForShake() {
			return isReadyForShake;
		}
		
		public UnseenButton getLeftButton() {			
			return leftButton;
		}
		
		public UnseenButton getRightButton() {
			return rightButton;
		}
		
		private void registerTouch(Scene scene) {
			scene.registerTouchArea(leftButton);
			scene.registerTouchArea(rightButton);
		}

		/**
		 * Flips forward in five timed steps. Step i hides page i and shows page i + 1, wrapping
		 * from page 4 to page 0, so the book ends on page 0 again. isTurning blocks a new flip
		 * until the last step, which appends "r" and checks the code.
		 */
		public void turnRightPage() {
			if (isCanTurnPage && !isTurning) {
				isTurning = true;
				mainScene.registerUpdateHandler(new TimerHandler(time, false,
						new ITimerCallback() {
							int i = 0;

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								pages.get(i).setVisible(false);
								if (i == pages.size() - 1) {
									pages.get(0).setVisible(true);
								} else {
									pages.get(i + 1).setVisible(true);
								}

								i++;
								if (i < pages.size()) {
									pTimerHandler.reset();
								} else {
									isTurning = false;
									codeStack += "r";
									checkCode();
								}
							}
						}));
			}
		}

		/**
		 * Mirrors turnRightPage. Starting at i = 5, it hides page 0 and shows page 4, then counts
		 * down until page 0 shows again after five steps, and then appends "l".
		 */
		public void turnLeftPage() {
			if (isCanTurnPage && !isTurning) {
				isTurning = true;
				mainScene.registerUpdateHandler(new TimerHandler(time, false,
						new ITimerCallback() {
							int i = pages.size();

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								if (i == pages.size()) {
									pages.get(0).setVisible(false);
								} else {
									pages.get(i).setVisible(false);
								}
								pages.get(i - 1).setVisible(true);

								i--;
								if (i > 0) {
									pTimerHandler.reset();
								} else {
									isTurning = false;
									codeStack += "l";
									checkCode();
								}
							}
						}));
			}
		}
		
		/**
		 * Follows the same prefix rule as the door code: "rrlr" is kept, but "rrll" resets to
		 * empty. A complete "rrlrl" arms isReadyForShake.
		 */
		private void checkCode() {
			if (code.startsWith(codeStack)) {
				if (code.equals(codeStack)) {
					isReadyForShake = true;
				}
			} else {
				codeStack = "";
			}
		}	
						
		/**
		 * Acts once per arming: it clears the flag, shows lastPage and turns off page turning for
		 * good.
		 */
		public void checkLastPageShowing() {			
			if (isReadyForShake) {				
				SoundsEnum.SUCCESS.play();
				isReadyForShake = false;
				isCanTurnPage = false;
				lastPage.show();
			}
		}
	}
}
