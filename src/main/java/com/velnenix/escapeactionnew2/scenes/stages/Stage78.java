/*
 * Runs a puzzle room where three diamonds are dropped into three slots. Each slot order that
 * matches one of four combinations lifts the matching box and makes the stone under it
 * collectible. The four stones, and after them the diamonds, are tapped into the bowl, and each
 * drop lowers the bowl, its contents and bigStone one step. Item values hold the state that
 * onAreaTouched, checkBoxOpening and moveBowlDown share: a diamond holds -1 in hand, a slot index
 * in a slot and 100 in the bowl, and a stone holds 0 until it lands in the bowl at 1. The doors
 * open when the seventh drop's animation ends.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.ClippingEntity;
import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.objects.UnseenButton;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.utils.StagePosition;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage78 extends TopRoom {

	private ArrayList<StageSprite> boxes;
	private ArrayList<UnseenButton> slots;
	private ArrayList<StageSprite> stones;
	private ArrayList<StageSprite> diamonds;

	private int[][] coordinatesOfDiamondsInSlots = {
			{ 352, 139 },
			{ 355, 214 },
			{ 358, 286 } };
	/**
	 * Row i gives the slot each diamond (blue, red, green, in list order) must occupy to open box
	 * i and free stone i. For example, row 1, {1, 2, 0}, needs blue in the middle slot, red in the
	 * bottom slot and green in the top one.
	 */
	private int[][] rightDiamondCombinations = {
			{0, 1, 2},
			{1, 2, 0},
			{2, 1, 0},
			{0, 2, 1} };

	private StageSprite bowlBack;
	private StageSprite bowlFront;
	private ClippingEntity container;
	private StageSprite bigStone;
	private int numberOfStonesInBowl = 0; // at most 7
	private boolean isAllStonesInBowl = false;
	/**
	 * Seven drops in all, four stones and then three diamonds; moveBowlDown opens the doors when
	 * the count reaches this.
	 */
	private int numberOfMaxStepsOfBowlMoveDown = 7;
	/**
	 * Landing spots indexed by numberOfStonesInBowl: drops 0 to 3 are stones and 4 to 6 are
	 * diamonds.
	 */
	private int[][] coordinatesOfStonesInBowl = {
			{ 228, 442 },
			{ 260, 454 },
			{ 193, 452 },
			{ 227, 459 },
			{ 208, 431 },
			{ 260, 428 },
			{ 233, 443 } };
	/**
	 * Integer division: 28 / 7 gives 4, so seven steps lower the bowl 28 units in all before
	 * StagePosition scaling.
	 */
	private float bowlMoveDownDistance = 28 / numberOfMaxStepsOfBowlMoveDown;

	public Stage78(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		stageName = "78";
		initSides(133, 129, 256, 512);

		// Depth 1 keeps the bowl's back under the dropped items, whose z-indexes run from 2 to 8,
		// while bowlFront at 10000 stays above them.
		bowlBack = new StageSprite(186, 441, 133, 38,
				getSkin("stage" + stageName + "/bowl_2.png", 256, 64), 1);
		attachChild(bowlBack);

		diamonds = new ArrayList<StageSprite>();
		diamonds.add(new StageSprite(54, 221, 40, 47, getSkin("stage" + stageName
				+ "/blue.png", 64, 64), getDepth()));
		diamonds.add(new StageSprite(54, 369, 40, 47, getSkin("stage" + stageName
				+ "/red.png", 64, 64), getDepth()));
		diamonds.add(new StageSprite(54, 431, 40, 47, getSkin("stage" + stageName
				+ "/green.png", 64, 64), getDepth()));
		for (StageSprite diamond : diamonds) {
			attachAndRegisterTouch(diamond);
		}

		slots = new ArrayList<UnseenButton>();
		slots.add(new UnseenButton(334, 132, 75, 60, getDepth()));
		slots.add(new UnseenButton(334, 208, 75, 60, getDepth()));
		slots.add(new UnseenButton(339, 278, 75, 60, getDepth()));
		for (UnseenButton slot : slots) {
			attachAndRegisterTouch(slot);
		}

		stones = new ArrayList<StageSprite>();
		stones.add(new StageSprite(85, 76, 51, 42, getSkin("stage" + stageName
				+ "/rock_1.png", 64, 64), getDepth()));
		stones.add(new StageSprite(168, 76, 51, 42, getSkin("stage" + stageName
				+ "/rock_2.png", 64, 64), getDepth()));
		stones.add(new StageSprite(254, 76, 51, 42, getSkin("stage" + stageName
				+ "/rock_3.png", 64, 64), getDepth()));
		stones.add(new StageSprite(339, 76, 51, 42, getSkin("stage" + stageName
				+ "/rock_4.png", 64, 64), getDepth()));
		// Stones are attached but not touch-registered; checkBoxOpening registers each one when
		// its box opens, and value 0 marks it as still collectible.
		for (StageSprite stone : stones) {
			attachChild(stone);
			stone.setValue(0);
		}

		boxes = new ArrayList<StageSprite>();
		boxes.add(new StageSprite(74, 61, 83, 72, getSkin("stage" + stageName
				+ "/1.png", 128, 128), getDepth()));
		boxes.add(new StageSprite(157, 63, 83, 72, getSkin("stage" + stageName
				+ "/2.png", 128, 128), getDepth()));
		boxes.add(new StageSprite(243, 63, 83, 72, getSkin("stage" + stageName
				+ "/3.png", 128, 128), getDepth()));
		boxes.add(new StageSprite(325, 62, 83, 72, getSkin("stage" + stageName
				+ "/4.png", 128, 128), getDepth()));
		for (StageSprite box : boxes) {
			attachChild(box);
		}

		// container
		container = new ClippingEntity(0, 0, (int) StagePosition.applyH(480),
				(int) StagePosition.applyV(561), 0, 0);
		// stone in bowl
		bigStone = new StageSprite(181, 483, 142, 81, getSkin("stage" + stageName
				+ "/stone.png", 256, 128), getDepth());
		container.attachChild(bigStone);
		// attach container
		attachChild(container);

		bowlFront = new StageSprite(186, 457, 133, 62, getSkin("stage" + stageName
				+ "/bowl_1.png", 256, 64), 10000);
		// bowlFront is the only touch target on the bowl, so stones and diamonds are both dropped
		// by tapping it.
		attachAndRegisterTouch(bowlFront);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (!mainScene.isDialogShowed()) {
				if (super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
						pTouchAreaLocalY)) {
					return true;
				} else if (pSceneTouchEvent.isActionDown()) {
					// diamonds
					for (StageSprite diamond : diamonds) {
						// A diamond in the bowl (100) can't be taken back, but one in a slot can;
						// -1 then makes checkBoxOpening wait until it is placed again.
						if (diamond.equals(pTouchArea) && diamond.getValue() != 100) {
							addItem(diamond);
							diamond.setValue(-1);
							return true;
						}
					}
					// slots
					for (UnseenButton slot : slots) {
						if (slot.equals(pTouchArea)) {
							// The selected diamond moves to this slot's spot and stores the slot
							// index. Nothing stops two diamonds sharing an index, and such a state
							// matches no combination.
							for (StageSprite diamond : diamonds) {
								if (isSelectedItem(diamond)) {
									SoundsEnum.CLICK.play();
									hideSelectedItem();
									diamond.setVisible(true);
									diamond.setScale(1f);
									diamond.setPosition(StagePosition
											.applyH(coordinatesOfDiamondsInSlots[slots
													.indexOf(slot)][0]), StagePosition
											.applyV(coordinatesOfDiamondsInSlots[slots
													.indexOf(slot)][1]));

									diamond.setValue(slots.indexOf(slot));
									checkBoxOpening();
								}
							}
						}
					}
					// stones
					for (StageSprite stone : stones) {
						// Only stones freed by an opened box respond here, and a stone already in
						// the bowl holds 1, so it is skipped.
						if (stone.equals(pTouchArea) && stone.getValue() == 0) {
							addItem(stone);
							return true;
						}
					}
					
					// stones to bowl
					for (StageSprite stone : stones) {
						// Each stone takes the next landing spot, and its z-index rises with the
						// count so later drops draw over earlier ones.
						if (bowlFront.equals(pTouchArea) && isSelectedItem(stone)) {
							SoundsEnum.SUCCESS.play();
							hideSelectedItem();
							stone.setVisible(true);
							stone.setScale(1f);
							stone.setPosition(
									StagePosition
											.applyH(coordinatesOfStonesInBowl[numberOfStonesInBowl][0]),
									StagePosition
											.applyV(coordinatesOfStonesInBowl[numberOfStonesInBowl][1]));
							numberOfStonesInBowl++;
							if (numberOfStonesInBowl == stones.size()) {
								isAllStonesInBowl = true;
							}
							stone.setZIndex(numberOfStonesInBowl + 1);
							stone.setValue(1);
							mainScene.sortChildren();
							moveBowlDown();
							return true;
						}
					}
					// diamonds to bowl
					for (StageSprite diamond : diamonds) {
						// Diamonds are refused until all four stones are in, then take spots 4 to
						// 6. Value 100 keeps moveBowlDown moving them and blocks picking them up
						// again.
						if (bowlFront.equals(pTouchArea) && isSelectedItem(diamond)
								&& isAllStonesInBowl) {
							SoundsEnum.SUCCESS.play();
							hideSelectedItem();
							diamond.setVisible(true);
							diamond.setScale(1f);
							diamond.setPosition(
									StagePosition
											.applyH(coordinatesOfStonesInBowl[numberOfStonesInBowl][0]),
									StagePosition
											.applyV(coordinatesOfStonesInBowl[numberOfStonesInBowl][1]));
							numberOfStonesInBowl++;
							if (numberOfStonesInBowl == stones.size()) {
								isAllStonesInBowl = true;
							}
							diamond.setZIndex(numberOfStonesInBowl + 1);
							diamond.setValue(100);
							mainScene.sortChildren();
							moveBowlDown();
							return true;
						}
					}
				}

				return false;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Runs after each slot drop and returns early while any diamond is marked -1. It then tests
	 * the combination of each unopened box against the diamonds' slot indexes. The first full
	 * match hides that box, marks it 1 so it can't match again, and registers its stone for touch,
	 * so at most one box opens per call. Example: blue in slot 2, red in slot 1 and green in slot
	 * 0 give {2, 1, 0}, which matches row 2 and frees rock_3.
	 */
	private void checkBoxOpening() {
		for (StageSprite diamond : diamonds) {
			if (diamond.getValue() == -1) {
				return;
			}
		}
		for (int i = 0; i < rightDiamondCombinations.length; i++) {
			if (boxes.get(i).getValue() != 1) {
				boolean isWinCombination = true;
				for (int j = 0; j < rightDiamondCombinations[0].length; j++) {
					if (diamonds.get(j).getValue() != rightDiamondCombinations[i][j]) {
						isWinCombination = false;
						break;
					}
				}
				if (isWinCombination) {
					SoundsEnum.SUCCESS.play();
					boxes.get(i).setValue(1);
					boxes.get(i).hide();
					registerTouchArea(stones.get(i));
					return;
				}
			}

		}
	}

	/**
	 * Lowers bowlBack, bowlFront, bigStone and every stone (1) or diamond (100) in the bowl by one
	 * step over half a second, so the bowl and its contents move together. Only bowlFront's
	 * animation has a listener. When it finishes with seven items in the bowl, it opens the doors.
	 */
	private void moveBowlDown() {
		float duration = 0.5f;
		bowlFront.registerEntityModifier(new MoveYModifier(duration, bowlFront.getY(),
				bowlFront.getY() + StagePosition.applyV(bowlMoveDownDistance),
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						if (numberOfStonesInBowl == numberOfMaxStepsOfBowlMoveDown) {
							openDoors();
						}
					}
				}));
		bowlBack.registerEntityModifier(new MoveYModifier(duration, bowlBack.getY(),
				bowlBack.getY() + StagePosition.applyV(bowlMoveDownDistance)));
		bigStone.registerEntityModifier(new MoveYModifier(duration, bigStone.getY(),
				bigStone.getY() + StagePosition.applyV(bowlMoveDownDistance)));

		for (StageSprite stone : stones) {
			if (stone.getValue() == 1) {
				stone.registerEntityModifier(new MoveYModifier(duration, stone.getY(),
						stone.getY() + StagePosition.applyV(bowlMoveDownDistance)));
			}
		}
		for (StageSprite diamond : diamonds) {
			if (diamond.getValue() == 100) {
				diamond.registerEntityModifier(new MoveYModifier(duration, diamond.getY(),
						diamond.getY()
								+ StagePosition.applyV(bowlMoveDownDistance)));
			}
		}
	}

	@Override
	public void passLevel() {
		super.passLevel();
	}

}
