/*
 * Runs a route-watching puzzle with four invisible buttons, four signs and a cart. Each button
 * plays a copy of its own fixed route from cartRoutes on the cart and sets isInMotion, which
 * blocks every button and sign tap until the route ends. Each sign tap moves that sign to its next
 * tile and runs checkTheWon. When all four tiles match their targets, checkTheWon hides the laser
 * net, the cart and the signs and opens the doors.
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

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage225 extends TopRoom
{
	/**
	 * Built at 217, 273, the coordinates that every route starts and ends at.
	 */
	private StageSprite cart;
	private ArrayList<StageObject> signs;
	private ArrayList<UnseenButton> greenButtons;
	/**
	 * Hidden only by a win or by passLevel.
	 */
	private StageSprite laserNet;
	/**
	 * Route templates; onAreaTouched runs deep copies, never these objects.
	 */
	private ArrayList<SequenceEntityModifier> cartRoutes;
	/**
	 * The copy now running on the cart, polled by onEnterFrame.
	 */
	private SequenceEntityModifier currentModifier;
	/**
	 * Set when a route starts; cleared by the listener on the route's last step or by
	 * onEnterFrame.
	 */
	private boolean isInMotion;
	
	public Stage225(GameScene scene)
	{
		super(scene);
		
		mainScene.setVisible(true);
		mainScene.setIgnoreUpdate(false);
	}
	
	@Override
	protected void initRoom()
	{
		stageName = "225";
		
		initSides(158, 168, 512, 512, true);
		
		isInMotion = false;
		currentModifier = null;
		// One cart route per green button
		cartRoutes = new ArrayList<SequenceEntityModifier>()
		{
			{
				// Every route starts and ends at pathX(217), pathY(273), so any route can follow
				// any other. This route takes 10 seconds (2 + 2 + 0.5 + 0.25 + 0.5 + 0.25 + 0.5 +
				// 2 + 2) and reaches x 19, 218 and 416 and y 75 and 472.
				add(new SequenceEntityModifier(new MoveXModifier(2, pathX(217), pathX(19)), new MoveYModifier(2, pathY(273), pathY(472)),
												new MoveYModifier(0.5f, pathY(472), pathY(75)), new MoveXModifier(0.25f, pathX(19), pathX(218)),
												new MoveYModifier(0.5f, pathY(75), pathY(472)), new MoveXModifier(0.25f, pathX(218), pathX(416)),
												new MoveYModifier(0.5f, pathY(472), pathY(75)), new MoveYModifier(2, pathY(75), pathY(273)),
												new MoveXModifier(2, pathX(416), pathX(217), new IEntityModifier.IEntityModifierListener()
													{
														@Override
														public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
														{
														}
														
														@Override
														public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
														{
															// Each route has its finish listener on its last
															// step only, so isInMotion clears when the whole
															// sequence ends.
															isInMotion = false;
														}
													})));
				// Second route, 7.75 seconds in all; it crosses the top from x 19 to 416 before
				// going down to y 472.
				add(new SequenceEntityModifier(new MoveXModifier(2, pathX(217), pathX(19)), new MoveYModifier(0.25f, pathY(273), pathY(75)),
												new MoveXModifier(0.5f, pathX(19), pathX(416)), new MoveYModifier(0.25f, pathY(75), pathY(273)),
												new MoveXModifier(0.25f, pathX(416), pathX(217)), new MoveYModifier(0.25f, pathY(273), pathY(472)),
												new MoveXModifier(0.25f, pathX(217), pathX(416)), new MoveYModifier(2, pathY(472), pathY(273)),
												new MoveXModifier(2, pathX(416), pathX(217), new IEntityModifier.IEntityModifierListener()
													{
														@Override
														public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
														{
														}
														
														@Override
														public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
														{
															isInMotion = false;
														}
													})));
				// Third route, 6 seconds; unlike the others it starts with a vertical move, down
				// to y 472.
				add(new SequenceEntityModifier(new MoveYModifier(0.25f, pathY(273), pathY(472)), new MoveXModifier(0.25f, pathX(217), pathX(19)),
												new MoveYModifier(0.5f, pathY(472), pathY(75)), new MoveXModifier(0.5f, pathX(19), pathX(416)),
												new MoveYModifier(0.5f, pathY(75), pathY(472)), new MoveXModifier(2, pathX(416), pathX(217)),
												new MoveYModifier(2, pathY(472), pathY(273), new IEntityModifier.IEntityModifierListener()
													{
														@Override
														public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
														{
														}
														
														@Override
														public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
														{
															isInMotion = false;
														}
													})));
				// Fourth route, 6 seconds; it sweeps right along y 75 and back left along y 472.
				add(new SequenceEntityModifier(new MoveXModifier(2, pathX(217), pathX(19)), new MoveYModifier(0.25f, pathY(273), pathY(75)),
												new MoveXModifier(0.5f, pathX(19), pathX(416)), new MoveYModifier(0.5f, pathY(75), pathY(472)),
												new MoveXModifier(0.5f, pathX(416), pathX(19)), new MoveYModifier(0.25f, pathY(472), pathY(273)),
												new MoveXModifier(2, pathX(19), pathX(217), new IEntityModifier.IEntityModifierListener()
													{
														@Override
														public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
														{
														}
														
														@Override
														public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
														{
															isInMotion = false;
														}
													})));
			}
		};
		
		// The sheet is split into 4 by 2 tiles, eight in all.
		TiledTextureRegion signTexture = getTiledSkin("stage" + stageName + "/signs.png", 1024, 512, 4, 2);
		signs = new ArrayList<StageObject>()
		{
			{
				// Signs start on tiles 2, 4, 6 and 7. Each sign after the first gets a deepCopy of
				// the region, so each one keeps its own current tile.
				add(new StageObject(62, 118, signTexture, 2, getDepth()));
				add(new StageObject(263, 118, signTexture.deepCopy(), 4, getDepth()));
				add(new StageObject(62, 317, signTexture.deepCopy(), 6, getDepth()));
				add(new StageObject(263, 317, signTexture.deepCopy(), 7, getDepth()));
			}
		};
		greenButtons = new ArrayList<UnseenButton>()
		{
			{
				// Invisible touch areas, two near the top and two near the bottom; their list
				// order picks the route in cartRoutes.
				add(new UnseenButton(82, 9, 81, 72, getDepth()));
				add(new UnseenButton(316, 9, 81, 72, getDepth()));
				add(new UnseenButton(91, 511, 81, 72, getDepth()));
				add(new UnseenButton(327, 517, 81, 72, getDepth()));
			}
		};
		
		laserNet = new StageSprite(38, 0, getSkin("stage" + stageName + "/lazer.png", 512, 512), getDepth());
		cart = new StageSprite(217, 273, getSkin("stage" + stageName + "/cart.png", 64, 64), getDepth());
		
		for (StageObject sign : signs)
		{
			attachAndRegisterTouch(sign);
		}
		for (UnseenButton btn : greenButtons)
		{
			attachAndRegisterTouch(btn);
		}
		attachChild(laserNet);
		attachChild(cart);
		
		super.initRoom();
	}
	
	private float pathX(float x)
	{
		// Route coordinates pass through StagePosition.applyH here, and through applyV in pathY,
		// before they become move targets.
		return StagePosition.applyH(x);
	}
	
	private float pathY(float y)
	{
		return StagePosition.applyV(y);
	}
	
	@Override
	public void onEnterFrame()
	{
		try
		{
			// Clears isInMotion when the running copy finishes, as the last step's listener does,
			// and drops the reference; exceptions here are ignored.
			if (currentModifier != null && currentModifier.isFinished())
			{
				currentModifier = null;
				isInMotion = false;
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchX, float touchY)
	{
		try
		{
			if (mainScene.isDialogShowed())
			{
				return false;
			}
			
			if (super.onAreaTouched(touchEvent, touchArea, touchX, touchY))
			{
				return true;
			}
			
			// While the cart moves, both the buttons and the signs ignore taps.
			if (touchEvent.isActionDown() && !isInMotion && !isLevelComplete)
			{
				for (UnseenButton btn : greenButtons)
				{
					if (btn.equals(touchArea))
					{
						SoundsEnum.CLICK.play();
						isInMotion = true;
						// A button's list index selects the route, so greenButtons and cartRoutes
						// must stay in the same order.
						int index = greenButtons.indexOf(btn);
						// A finished modifier does not run again, so a copy is run. The template
						// in cartRoutes stays unused, and the same route can be replayed.
						currentModifier = cartRoutes.get(index).deepCopy();
						cart.registerEntityModifier(currentModifier);
						return true;
					}
				}
				for (StageObject sign : signs)
				{
					if (sign.equals(touchArea))
					{
						SoundsEnum.CLICK.play();
						// The tile changes before checkTheWon, so the tap that completes the match
						// triggers the win at once.
						sign.nextTile();
						checkTheWon();
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		// Reached when the touch matched nothing, was not a down action, or threw an exception.
		return false;
	}

	private void checkTheWon()
	{
		// Target tiles are 1, 3, 5 and 0 against starting tiles 2, 4, 6 and 7, so every sign must
		// be tapped at least once.
		if (signs.get(0).getCurrentTileIndex() == 1 && signs.get(1).getCurrentTileIndex() == 3 && 
				signs.get(2).getCurrentTileIndex() == 5 && signs.get(3).getCurrentTileIndex() == 0)
		{
			laserNet.hide();
			cart.hide();
			for (StageObject sign : signs)
			{
				sign.hide();
			}
			openDoors();
		}
	}
	
	/**
	 * Hides the same objects that a win hides.
	 */
	@Override
	public void passLevel()
	{
		super.passLevel();
		
		cart.hide();
		laserNet.hide();
		for (StageObject sign : signs)
		{
			sign.hide();
		}
	}
}
